package com.a.a.detector;

import java.util.Comparator;

/**
 * Orders candidates by how far their module size is from the average, furthest first.
 */
final class FurthestFromAverageComparator implements Comparator<FinderPattern> {
   private final float average;

   FurthestFromAverageComparator(float average) {
      this.average = average;
   }

   @Override
   public int compare(FinderPattern center1, FinderPattern center2) {
      return Float.compare(Math.abs(center2.getEstimatedModuleSize() - average),
            Math.abs(center1.getEstimatedModuleSize() - average));
   }
}
