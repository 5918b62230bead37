package com.a.a.detector;

/**
 * The three finder patterns, in the order ResultPoint.orderBestPatterns gives them: bottom left,
 * top left, top right.
 */
public final class FinderPatternInfo {
   final FinderPattern bottomLeft;
   final FinderPattern topLeft;
   final FinderPattern topRight;

   FinderPatternInfo(FinderPattern[] patternCenters) {
      this.bottomLeft = patternCenters[0];
      this.topLeft = patternCenters[1];
      this.topRight = patternCenters[2];
   }
}
