#!/bin/sh
# Makes the TLS key of the replacement server (stubs/server) for the https names of stubs/hosts,
# and a trust store holding only its certificate, which the JVM of the tests and the start trusts.
set -e
dir=$1
pass=$2
[ -f "$dir/stub-trust.jks" ] && exit 0
mkdir -p "$dir"
san=$(tr ' ' '\n' < "$(dirname "$0")/hosts" | grep '[a-z]' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -keystore "$dir/stub-key.jks" -storepass "$pass" -keypass "$pass" -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub" -ext "SAN=$san"
keytool -exportcert -keystore "$dir/stub-key.jks" -storepass "$pass" -alias stub -file "$dir/stub.cer"
keytool -importcert -noprompt -keystore "$dir/stub-trust.jks" -storepass "$pass" -alias stub -file "$dir/stub.cer"
