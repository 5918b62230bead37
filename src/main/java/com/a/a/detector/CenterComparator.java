package com.a.a.detector;

import java.util.Comparator;

/**
 * Orders candidates by how often they were found, most first, then by how close their module size
 * is to the average.
 */
final class CenterComparator implements Comparator<FinderPattern> {
   private final float average;

   CenterComparator(float average) {
      this.average = average;
   }

   @Override
   public int compare(FinderPattern center1, FinderPattern center2) {
      if (center2.getCount() != center1.getCount()) {
         return center2.getCount() - center1.getCount();
      }
      return Float.compare(Math.abs(center1.getEstimatedModuleSize() - average),
            Math.abs(center2.getEstimatedModuleSize() - average));
   }
}
