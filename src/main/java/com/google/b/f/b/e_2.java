/*
 * Checks and scores a matrix of byte cells. Two helpers report whether a stretch of one row array,
 * or of one column, holds no cell equal to 1. A third adds up a penalty for long runs of equal
 * cells across every row, or across every column, depending on its flag.
 */
package com.google.b.f.b;

final class e_2
{
  static boolean a(byte[] arrayOfByte, int paramInt1, int paramInt2)
  {
    // Bounds are clamped and half-open, so out-of-range limits are trimmed instead of thrown. For
    // example, from -2 and to 99 on a 21-long array scan indexes 0 to 20.
    paramInt1 = Math.max(paramInt1, 0);
    paramInt2 = Math.min(paramInt2, arrayOfByte.length);
    while (paramInt1 < paramInt2) {
      if (arrayOfByte[paramInt1] == 1) {
        return false;
      }
      paramInt1 += 1;
    }
    return true;
  }
  
  static boolean a(byte[][] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3)
  {
    paramInt2 = Math.max(paramInt2, 0);
    paramInt3 = Math.min(paramInt3, paramArrayOfByte.length);
    while (paramInt2 < paramInt3) {
      // Reads column paramInt1 from row paramInt2 up to, but not including, row paramInt3.
      if (paramArrayOfByte[paramInt2][paramInt1] == 1) {
        return false;
      }
      paramInt2 += 1;
    }
    return true;
  }
  
  // Adds a penalty for every run of five or more equal cells along the rows or the columns.
  static int a(com.google.zxing.qrcode.encoder.ByteMatrix paramMatrix, boolean paramBoolean)
  {
    int lineCount = paramBoolean ? paramMatrix.getHeight() : paramMatrix.getWidth();
    int lineLength = paramBoolean ? paramMatrix.getWidth() : paramMatrix.getHeight();
    byte[][] cells = paramMatrix.getArray();
    int penalty = 0;
    for (int line = 0; line < lineCount; line++)
    {
      int runLength = 0;
      byte previous = -1;
      for (int position = 0; position < lineLength; position++)
      {
        byte current;
        if (paramBoolean) {
          current = cells[line][position];
        } else {
          current = cells[position][line];
        }
        if (current == previous)
        {
          runLength++;
        }
        else
        {
          // A run of n cells with n of at least 5 adds n - 2. For example, seven equal cells add 7
          // - 5 + 3 = 5.
          if (runLength >= 5)
          {
            runLength -= 5;
            penalty += runLength + 3;
          }
          runLength = 1;
          previous = current;
        }
      }
      // Closes the run that reaches the end of the line, which the else branch never sees.
      if (runLength >= 5)
      {
        runLength -= 5;
        penalty += runLength + 3;
      }
    }
    return penalty;
  }
}
