package com.a.a.detector;

import com.google.zxing.ResultPoint;

/**
 * A finder pattern candidate: its center, the estimated module size and how many row hits were
 * merged into it.
 */
public final class FinderPattern extends ResultPoint {
   private final float estimatedModuleSize;
   private final int count;

   FinderPattern(float posX, float posY, float estimatedModuleSize) {
      this(posX, posY, estimatedModuleSize, 1);
   }

   private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
      super(posX, posY);
      this.estimatedModuleSize = estimatedModuleSize;
      this.count = count;
   }

   public float getEstimatedModuleSize() {
      return estimatedModuleSize;
   }

   int getCount() {
      return count;
   }

   /**
    * True when row i, column j lie within one module of this center and the module sizes differ
    * by at most one pixel or by at most this module size.
    */
   boolean aboutEquals(float moduleSize, float i, float j) {
      if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
         float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
         return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
      }
      return false;
   }

   /**
    * The count-weighted average of this center and the new hit at row i, column j.
    */
   FinderPattern combineEstimate(float i, float j, float newModuleSize) {
      int combinedCount = count + 1;
      float combinedX = (count * getX() + j) / combinedCount;
      float combinedY = (count * getY() + i) / combinedCount;
      float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
      return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount);
   }
}
