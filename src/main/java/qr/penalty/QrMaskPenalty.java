package qr.penalty;

import com.google.zxing.qrcode.encoder.ByteMatrix;

abstract class QrMaskPenalty {
  private static final int N1 = 3;
  private static final int N2 = 3;
  private static final int N3 = 40;
  private static final int N4 = 10;

  /**
   * Total run penalty is the horizontal pass plus the vertical pass, so each run is scored once
   * per direction it lies in.
   */
  static int runPenalty(ByteMatrix levels) {
    return linePenalty(levels, true) + linePenalty(levels, false);
  }


/** Repeating colors in rows or columns */
  private static int linePenalty (ByteMatrix levels, boolean isHorizontal) {
    // Set line outer loop iteration parameters depending on direction
    int limit1 = isHorizontal ? levels.getHeight() : levels.getWidth();
    int limit2 = isHorizontal ? levels.getWidth() : levels.getHeight();
    byte[][] array = levels.getArray();
    
    // Iterate line iteration index
    int result = 0;
    // With isHorizontal, i picks the row and j walks along it; otherwise i picks the column and j
    // walks down it.
    for (int i = 0; i < limit1; i++) {
      byte color = -1;  // Color of current run, guaranteed not equal to array[0][i]
      int runX = 0;  // Length of current run
      
      // Iterate on internal run coordinate index 
      for (int j = 0; j < limit2; j++) {
        
        // Set level depending on direction
        byte level;
        if (isHorizontal) {
          level = array[i][j];  // Read value in array data order
        } else {
          level = array[j][i];  // Read value in rotated array data order
        } 
        
        if (level == color) {
          runX ++;
        } else {
          // A run scores N1 at length 5 and one more point per extra module. For example, a run of
          // 7 scores 3 + 2 = 5.
          if (runX >= 5) {
            // Level "ends", score if run is length is at least 5
            result += N1 + (runX - 5);
          }
          color = level;
          runX = 1;
        }
      }
      // A run that reaches the end of the line never meets a differing level, so it must be scored
      // here or it is lost.
      if (runX >= 5) {
        // Level "ends" at end of line, score if run is length is at least 5
        result += N1 + (runX - 5);
      }
    }
    return result;
  }


  /** 2x2 colored modules */
  static int blockPenalty(ByteMatrix levels) {
    byte[][] array = levels.getArray();
    int xLimit = levels.getWidth();
    int yLimit = levels.getHeight();
    
    int result = 0;
    for (int i = 0; i < yLimit - 1; i++) {  // Iterate top-left corner y
      byte[] row0 = array[i];  // Top-left row
      byte[] row1 = array[i + 1];  // Bottom-left row
      for (int j = 0; j < xLimit - 1; j++) {  // Iterate top-left corner x
        
        byte level = row0[j];
        if (level == row0[j + 1] && level == row1[j] && level == row1[j + 1]) {
          result ++;
        }
      }
    }

    // Overlapping 2x2 blocks are each counted. For example, a solid 3x3 area holds 4 blocks and
    // scores 4 * 3 = 12.
    return result * N2;
  }


  /** Any scan-length sequences of light dark that matches 1:1:3:1:1 proportion ratio */
  static int finderPatternPenalty(ByteMatrix levels) {
    byte[][] array = levels.getArray();
    int xLimit = levels.getWidth();
    int yLimit = levels.getHeight();
    
    int result = 0;
    // Iterate center module coordinate
    for (int i = 0; i < yLimit; i++) {
      for (int j = 0; j < xLimit; j++) {
        
        // Check X direction
        if (j + 6 < xLimit &&
            array[i][j] == 1 && array[i][j + 1] == 0 && array[i][j + 2] == 1 && 
            array[i][j + 3] == 1 && array[i][j + 4] == 1 && array[i][j + 5] == 0 && array[i][j + 6] == 1 &&
            (isRangeClear(array[i], j - 4, j) || isRangeClear(array[i], j + 7, j + 11))) {
          // A 1:0:1:1:1:0:1 match counts only if the 4 modules before it or the 4 after it hold no
          // dark module; modules past the edge count as light.
          result ++;
        }
        // Check Y direction (coordinates are flipped)
        if (i + 6 < yLimit &&
            array[i][j] == 1 && array[i + 1][j] == 0 && array[i + 2][j] == 1 &&
            array[i + 3][j] == 1 && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1 &&
            (isColumnRangeClear(array, j, i - 4, i) || isColumnRangeClear(array, j, i + 7, i + 11))) {
          result ++;
        }
      }
    }

    return result * N3;
  } 
  
  
  /** Proportion of dark to light modules */
  static int balancePenalty(ByteMatrix levels) {
    byte[][] array = levels.getArray();
    int xLimit = levels.getWidth();
    int yLimit = levels.getHeight();
    
    int dark = 0;
    for (int i = 0; i < yLimit; i++) {
      byte[] row = array[i];
      for (int j = 0; j < xLimit; j++) {
        if (row[j] == 1) {
          dark++;
        }
      }
    }
    // An empty matrix makes total zero and the division below throws. For example, 60 dark of 100
    // gives |120 - 100| * 10 / 100 = 2, times 10 = 20; integer division truncates.
    int total = levels.getHeight() * levels.getWidth();
    // Compute the smallest integer k >= 0 such that (45-5k)% <= dark/total <= (55+5k)%
    return Math.abs(dark * 2 - total) * N4 / total * 10;
  }
  
  
  /** True if mask selector enables flipping at specified pixel coordinates */
  static boolean isMaskBitSet (int maskPattern, int x, int y) {
    int intermediate, temp;
    switch (maskPattern) {
      case 0: intermediate = (y + x) & 1;  break;
      case 1: intermediate = y & 1;  break;
      case 2: intermediate = x % 3;  break;
      case 3: intermediate = (y + x) % 3;  break;
      case 4: intermediate = (y / 2 + x / 3) & 1;  break;
      case 5: temp = y * x;  intermediate = (temp & 1) + temp % 3;  break;
      case 6: temp = y * x;  intermediate = ((temp & 1) + temp % 3) & 1;  break;
      case 7: temp = y * x;  intermediate = (temp % 3 + ((y + x) & 1)) & 1;  break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return intermediate == 0;
  }

  /**
   * Right is exclusive and both ends are clamped to the array, so positions past either edge are
   * treated as light and cannot fail the check.
   */
  private static boolean isRangeClear(byte[] array, int left, int right) {
    left = Math.max(left, 0);
    right = Math.min(right, array.length);
    for (int i = left; i < right; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }
	
	
  /**
   * Same as isRangeClear, but down column col; bottom is exclusive and is clamped to the row
   * count.
   */
  private static boolean isColumnRangeClear (byte[][] array, int col, int top, int bottom) {
    top = Math.max(top, 0);
    bottom = Math.min(bottom, array.length);
    for (int i = top; i < bottom; i++) {
      if (array[i][col] == 1) {
        return false;
      }
    }
    return true;
  }

}
