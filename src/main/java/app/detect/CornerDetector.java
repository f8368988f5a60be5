/*
 * Finds the four corners of a dark region in a ZXing BitMatrix, starting from a small box around a
 * given point. findCorners first pushes each side of the box outward until it has crossed black
 * pixels and reached a clear line, repeating passes until none grows. From each corner of that box
 * it then scans ever longer diagonals for the first black pixel, and returns those points shifted
 * by one pixel. A side reaching the image edge, or a corner with no black pixel, ends in
 * NotFoundException.
 */
package app.detect;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class CornerDetector {
   public final BitMatrix bitMatrix;
   /**
    * Start box from the constructor; findCorners works on local copies and leaves these unchanged.
    */
   public final int bottom;
   /**
    * Image size, the exclusive bound for every side.
    */
   public final int height;
   public final int left;
   public final int right;
   public final int top;
   public final int width;

   /**
    * The start box is centered on (x, y) with integer halving: initSize 30 at x 100 gives left 85
    * and right 115, and initSize 31 spans the same. Throws NotFoundException if the box does not fit inside
    * height and width.
    */
   public CornerDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
      this.bitMatrix = image;
      this.height = image.getHeight();
      this.width = image.getWidth();
      int halfSize = initSize / 2;
      this.left = x - halfSize;
      this.right = x + halfSize;
      this.top = y - halfSize;
      this.bottom = y + halfSize;
      // bottom and right must be strictly inside, since rows and columns run from 0 to height - 1
      // and width - 1.
      if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   /**
    * Returns the corners in the order top-left, bottom-left, top-right, bottom-right.
    */
   public final ResultPoint[] findCorners() throws NotFoundException {
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      // True so the first pass runs; later passes run only if the previous one moved a side across
      // black pixels.
      boolean expanded = true;
      boolean foundRight = false;
      boolean foundBottom = false;
      boolean foundLeft = false;
      boolean foundTop = false;
      boolean outOfBounds;

      // Grow the rectangle on every side until no border touches a black pixel any more.
      while (true) {
         if (!expanded) {
            outOfBounds = false;
            break;
         }

         expanded = false;

         boolean rightBlack = true;
         // A side moves over white until it meets black, then keeps moving while its line has
         // black, and stops on the first clear line after that. E.g. from right 115, black in
         // column 115 moves it to 116, and a clear column 116 ends the loop with right at 116.
         while ((rightBlack || !foundRight) && right < this.width) {
            rightBlack = this.hasBlackInRange(top, bottom, right, false);
            if (rightBlack) {
               ++right;
               foundRight = true;
               expanded = true;
            } else if (!foundRight) {
               ++right;
            }
         }

         // Any side reaching the image edge aborts the whole search with NotFoundException.
         if (right >= this.width) {
            outOfBounds = true;
            break;
         }

         boolean bottomBlack = true;
         while ((bottomBlack || !foundBottom) && bottom < this.height) {
            bottomBlack = this.hasBlackInRange(left, right, bottom, true);
            if (bottomBlack) {
               ++bottom;
               foundBottom = true;
               expanded = true;
            } else if (!foundBottom) {
               ++bottom;
            }
         }

         if (bottom >= this.height) {
            outOfBounds = true;
            break;
         }

         boolean leftBlack = true;
         while ((leftBlack || !foundLeft) && left >= 0) {
            leftBlack = this.hasBlackInRange(top, bottom, left, false);
            if (leftBlack) {
               --left;
               foundLeft = true;
               expanded = true;
            } else if (!foundLeft) {
               --left;
            }
         }

         if (left < 0) {
            outOfBounds = true;
            break;
         }

         boolean topBlack = true;
         while ((topBlack || !foundTop) && top >= 0) {
            topBlack = this.hasBlackInRange(left, right, top, true);
            if (topBlack) {
               --top;
               expanded = true;
               foundTop = true;
            } else if (!foundTop) {
               --top;
            }
         }

         // Only a top side still inside the image continues the outer loop; the loop exits without
         // outOfBounds only after a pass in which no side grew.
         if (top >= 0) {
            continue;
         }

         outOfBounds = true;
         break;
      }

      if (outOfBounds) {
         throw NotFoundException.getNotFoundInstance();
      }

      // Width of the final box, the limit for the diagonal offset tried at each corner.
      int maxSize = right - left;

      ResultPoint bottomLeft = null;
      for (int step = 1; bottomLeft == null && step < maxSize; ++step) {
         // Each step moves the diagonal from the left side to the bottom side one pixel further
         // from the corner; step 1 tests only the pixel at (left, bottom - 1).
         bottomLeft = this.firstBlackOnLine(left, bottom - step, left + step, bottom);
      }

      if (bottomLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topLeft = null;
      for (int step = 1; topLeft == null && step < maxSize; ++step) {
         topLeft = this.firstBlackOnLine(left, top + step, left + step, top);
      }

      if (topLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topRight = null;
      for (int step = 1; topRight == null && step < maxSize; ++step) {
         topRight = this.firstBlackOnLine(right, top + step, right - step, top);
      }

      if (topRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint bottomRight = null;
      for (int step = 1; bottomRight == null && step < maxSize; ++step) {
         bottomRight = this.firstBlackOnLine(right, bottom - step, right - step, bottom);
      }

      if (bottomRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      float bottomRightX = bottomRight.getX();
      float bottomRightY = bottomRight.getY();
      float bottomLeftX = bottomLeft.getX();
      float bottomLeftY = bottomLeft.getY();
      float topRightX = topRight.getX();
      float topRightY = topRight.getY();
      float topLeftX = topLeft.getX();
      float topLeftY = topLeft.getY();
      // The one-pixel offsets depend on which half of the image bottomRight lies in; e.g. in an
      // image 200 wide, bottomRight.x 90 is below 100 and takes this first set.
      if (bottomRightX < this.width / 2.0F) {
         return new ResultPoint[]{new ResultPoint(topLeftX - 1.0F, topLeftY + 1.0F), new ResultPoint(bottomLeftX + 1.0F, bottomLeftY + 1.0F), new ResultPoint(topRightX - 1.0F, topRightY - 1.0F), new ResultPoint(bottomRightX + 1.0F, bottomRightY - 1.0F)};
      } else {
         // Here each point moves one pixel toward the inside of the box.
         return new ResultPoint[]{new ResultPoint(topLeftX + 1.0F, topLeftY + 1.0F), new ResultPoint(bottomLeftX + 1.0F, bottomLeftY - 1.0F), new ResultPoint(topRightX - 1.0F, topRightY + 1.0F), new ResultPoint(bottomRightX - 1.0F, bottomRightY - 1.0F)};
      }
   }

   /**
    * Both ends are inclusive. horizontal scans x from..to on row fixed, otherwise y from..to on
    * column fixed. Returns true at the first position where bitMatrix.get is true.
    */
   public final boolean hasBlackInRange(int from, int to, int fixed, boolean horizontal) {
      if (horizontal) {
         for (; from <= to; from++) {
            if (this.bitMatrix.get(from, fixed)) {
               return true;
            }
         }
      } else {
         for (; from <= to; from++) {
            if (this.bitMatrix.get(fixed, from)) {
               return true;
            }
         }
      }

      return false;
   }

   public final ResultPoint firstBlackOnLine(float fromX, float fromY, float toX, float toY) {
      // Number of samples along the line, about one per pixel; the end point itself is never
      // sampled.
      int distance = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
      // A distance that rounds to 0 skips the loop below and returns null.
      float xStep = (toX - fromX) / distance;
      float yStep = (toY - fromY) / distance;

      for (int index = 0; index < distance; index++) {
         int x = MathUtils.round(index * xStep + fromX);
         int y = MathUtils.round(index * yStep + fromY);
         if (this.bitMatrix.get(x, y)) {
            return new ResultPoint(x, y);
         }
      }

      // No sampled pixel was black; findCorners then tries a longer diagonal.
      return null;
   }
}
