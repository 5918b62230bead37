package com.a.a.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Scans a binary image row by row for the three QR finder patterns. Across a center, each pattern
 * reads dark, light, dark, light, dark in 1:1:3:1:1 proportion.
 */
public class FinderPatternFinder {
   private final BitMatrix image;
   /**
    * Candidate FinderPattern centers. A candidate that is found again is merged in place, and
    * selectBestPatterns cuts the list down to three.
    */
   private final List possibleCenters;
   /**
    * Set when findRowSkip() makes its one row jump. After that, each hit checks instead whether
    * scanning can stop.
    */
   private boolean hasSkipped;
   /**
    * Scratch run counts shared by both cross-checks; see getCrossCheckStateCount().
    */
   private final int[] crossCheckStateCount = new int[5];
   private final ResultPointCallback resultPointCallback;

   public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
      this.image = image;
      this.possibleCenters = new ArrayList();
      this.resultPointCallback = resultPointCallback;
   }

   /**
    * Re-scans column centerJ up and then down from row startI, counting the same five runs. Each
    * run is capped by maxCount, the center width from the row scan. Returns the vertical center,
    * or NaN.
    */
   private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
      float result = Float.NaN;
      BitMatrix matrix = this.image;
      int maxI = matrix.getHeight();
      int[] stateCount = this.getCrossCheckStateCount();

      int i;
      for(i = startI; i >= 0 && matrix.get(centerJ, i); --i) {
         ++stateCount[2];
      }

      // Hitting the top edge inside the center or light run fails; only the outer dark run may
      // touch the edge. The same holds at the bottom.
      if(i >= 0) {
         while(i >= 0 && !matrix.get(centerJ, i) && stateCount[1] <= maxCount) {
            ++stateCount[1];
            --i;
         }

         if(i >= 0 && stateCount[1] <= maxCount) {
            while(i >= 0 && matrix.get(centerJ, i) && stateCount[0] <= maxCount) {
               ++stateCount[0];
               --i;
            }

            if(stateCount[0] <= maxCount) {
               // Restarts one below startI so the start pixel is not counted twice.
               for(i = startI + 1; i < maxI && matrix.get(centerJ, i); ++stateCount[2]) {
                  ++i;
               }

               if(i != maxI) {
                  found: {
                     while(i < maxI && !matrix.get(centerJ, i) && stateCount[3] < maxCount) {
                        ++stateCount[3];
                        ++i;
                     }

                     if(i != maxI && stateCount[3] < maxCount) {
                        while(i < maxI && matrix.get(centerJ, i) && stateCount[4] < maxCount) {
                           ++stateCount[4];
                           ++i;
                        }

                        if(stateCount[4] < maxCount) {
                           // The vertical total must be within 40% of the row total: 5*|diff| <
                           // 2*total. With a total of 14, a difference of 5 passes and 6 fails.
                           if(5 * Math.abs(stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4] - originalStateCountTotal) < 2 * originalStateCountTotal) {
                              if(foundPatternCross(stateCount)) {
                                 result = centerFromEnd(stateCount, i);
                                 break found;
                              }
                           }
                        }
                     }

                     result = Float.NaN;
                  }

                  return result;
               }
            }
         }
      }

      result = Float.NaN;
      return result;
   }

   /**
    * end is the index just past the last dark run. For example, end 20 with runs 4, 3 and 2 of 2,
    * 2 and 6 gives 20 - 2 - 2 - 3 = 13.
    */
   private static float centerFromEnd(int[] stateCount, int end) {
      return (float)end - (float)stateCount[4] - (float)stateCount[3] - (float)stateCount[2] / 2.0F;
   }

   /**
    * Checks five run widths for 1:1:3:1:1, in fixed point with 8 fraction bits. Any zero run
    * rejects, and so does a total under 7, where a module would be below one pixel.
    */
   protected static boolean foundPatternCross(int[] stateCount) {
      boolean result = false;
      int totalModuleSize = 0;

      for(int i = 0; i < 5; ++i) {
         int count = stateCount[i];
         if(count == 0) {
            return false;
         }

         totalModuleSize = totalModuleSize + count;
      }

      if(totalModuleSize < 7) {
         return false;
      } else {
         // Module size times 256. Runs 2,2,6,2,2 (total 14) give 512 with tolerance 256, so each
         // outer run must be strictly between 1 and 3 pixels and the center strictly between 3 and
         // 9.
         int moduleSize = (totalModuleSize << 8) / 7;
         int maxVariance = moduleSize / 2;
         int variance0 = Math.abs(moduleSize - (stateCount[0] << 8));
         if(variance0 < maxVariance) {
            int variance1 = Math.abs(moduleSize - (stateCount[1] << 8));
            if(variance1 < maxVariance) {
               int variance2 = Math.abs(3 * moduleSize - (stateCount[2] << 8));
               int maxVariance2 = maxVariance * 3;
               if(variance2 < maxVariance2) {
                  int variance3 = Math.abs(moduleSize - (stateCount[3] << 8));
                  if(variance3 < maxVariance) {
                     int variance4 = Math.abs(moduleSize - (stateCount[4] << 8));
                     if(variance4 < maxVariance) {
                        result = true;
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Zeroes and returns the shared buffer crossCheckStateCount. Every call returns the same array, so
    * counts from one cross-check are overwritten by the next.
    */
   private int[] getCrossCheckStateCount() {
      this.crossCheckStateCount[0] = 0;
      this.crossCheckStateCount[1] = 0;
      this.crossCheckStateCount[2] = 0;
      this.crossCheckStateCount[3] = 0;
      this.crossCheckStateCount[4] = 0;
      return this.crossCheckStateCount;
   }

   /**
    * Same walk as crossCheckVertical, but along row centerI, starting from column startJ.
    */
   private float crossCheckHorizontal(int startJ, int centerI, int maxCount, int originalStateCountTotal) {
      float result = Float.NaN;
      BitMatrix matrix = this.image;
      int maxJ = matrix.getWidth();
      int[] stateCount = this.getCrossCheckStateCount();

      int j;
      for(j = startJ; j >= 0 && matrix.get(j, centerI); --j) {
         ++stateCount[2];
      }

      if(j >= 0) {
         while(j >= 0 && !matrix.get(j, centerI) && stateCount[1] <= maxCount) {
            ++stateCount[1];
            --j;
         }

         if(j >= 0 && stateCount[1] <= maxCount) {
            while(j >= 0 && matrix.get(j, centerI) && stateCount[0] <= maxCount) {
               ++stateCount[0];
               --j;
            }

            if(stateCount[0] <= maxCount) {
               for(j = startJ + 1; j < maxJ && matrix.get(j, centerI); ++stateCount[2]) {
                  ++j;
               }

               if(j != maxJ) {
                  found: {
                     while(j < maxJ && !matrix.get(j, centerI) && stateCount[3] < maxCount) {
                        ++stateCount[3];
                        ++j;
                     }

                     if(j != maxJ && stateCount[3] < maxCount) {
                        while(j < maxJ && matrix.get(j, centerI) && stateCount[4] < maxCount) {
                           ++stateCount[4];
                           ++j;
                        }

                        if(stateCount[4] < maxCount) {
                           // Tighter than the vertical check: within 20% of the original total.
                           // With 14, a difference of 2 passes and 3 fails.
                           if(5 * Math.abs(stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4] - originalStateCountTotal) < originalStateCountTotal) {
                              if(foundPatternCross(stateCount)) {
                                 result = centerFromEnd(stateCount, j);
                                 break found;
                              }
                           }
                        }
                     }

                     result = Float.NaN;
                  }

                  return result;
               }
            }
         }
      }

      result = Float.NaN;
      return result;
   }

   // Once two confirmed centers are known, estimates how many rows can be skipped
   private int findRowSkip() {
      // Returns 0 unless two candidates have each been seen at least twice. The jump is half of
      // |dx| - |dy| between them, so |dx| 100 and |dy| 20 give 40.
      int skip;
      if(this.possibleCenters.size() <= 1) {
         skip = 0;
      } else {
         FinderPattern firstConfirmedCenter = null;
         Iterator iterator = this.possibleCenters.iterator();

         while(true) {
            while(true) {
               if(iterator.hasNext()) {
                  FinderPattern center = (FinderPattern)iterator.next();
                  if(center.getCount() >= 2) {
                     if(firstConfirmedCenter != null) {
                        this.hasSkipped = true;
                        skip = (int)(Math.abs(firstConfirmedCenter.getX() - center.getX()) - Math.abs(firstConfirmedCenter.getY() - center.getY())) / 2;
                        break;
                     }
                  } else {
                     center = firstConfirmedCenter;
                  }

                  firstConfirmedCenter = center;
                  continue;
               }

               skip = 0;
               break;
            }
            break;
         }
      }

      return skip;
   }

   /**
    * Stop condition: at least three candidates seen twice or more, and the summed deviation of
    * every candidate's module size from the average is at most 5% of the confirmed total. A total
    * of 30.0 allows 1.5.
    */
   private boolean haveMultiplyConfirmedCenters() {
      float totalDeviation = 0.0F;
      boolean result = false;
      int max = this.possibleCenters.size();
      float totalModuleSize = 0.0F;
      int confirmedCount = 0;
      Iterator iterator = this.possibleCenters.iterator();

      while(true) {
         while(iterator.hasNext()) {
            FinderPattern pattern = (FinderPattern)iterator.next();
            if(pattern.getCount() >= 2) {
               ++confirmedCount;
               totalModuleSize += pattern.getEstimatedModuleSize();
            }
         }

         if(confirmedCount >= 3) {
            float average = totalModuleSize / (float)max;
            Iterator deviationIterator = this.possibleCenters.iterator();

            while(deviationIterator.hasNext()) {
               float moduleSize = ((FinderPattern)deviationIterator.next()).getEstimatedModuleSize();
               totalDeviation += Math.abs(moduleSize - average);
            }

            if(totalDeviation <= 0.05F * totalModuleSize) {
               result = true;
            }
         }

         return result;
      }
   }

   /**
    * Throws NotFoundException with fewer than three candidates. Reorders and shrinks
    * possibleCenters in place.
    */
   private FinderPattern[] selectBestPatterns() throws NotFoundException {
      float totalModuleSize = 0.0F;
      int startSize = this.possibleCenters.size();
      if(startSize < 3) {
         throw NotFoundException.getNotFoundInstance();
      } else {
         if(startSize > 3) {
            float square = 0.0F;
            float total = 0.0F;
            Iterator iterator = this.possibleCenters.iterator();

            while(iterator.hasNext()) {
               FinderPattern pattern = (FinderPattern)iterator.next();
               float size = pattern.getEstimatedModuleSize();
               total += size;
               square += size * size;
            }

            float average = total / (float)startSize;
            float variance = square / (float)startSize - average * average;
            float stdDev = (float)Math.sqrt(variance);
            Collections.sort(this.possibleCenters, new FurthestFromAverageComparator(average));
            // The outlier cutoff is the larger of 20% of the mean and the standard deviation, so a
            // mean of 2.0 gives at least 0.4.
            float limit = Math.max(0.2F * average, stdDev);

            // Stops as soon as three remain. --i revisits the index that the removal shifted into.
            for(int i = 0; i < this.possibleCenters.size() && this.possibleCenters.size() > 3; ++i) {
               FinderPattern pattern = (FinderPattern)this.possibleCenters.get(i);
               float size = pattern.getEstimatedModuleSize();
               if(Math.abs(size - average) > limit) {
                  this.possibleCenters.remove(i);
                  --i;
               }
            }
         }

         // If more than three survive, the average is recomputed over them and only the first
         // three after CenterComparator sorting are kept.
         if(this.possibleCenters.size() > 3) {
            for(Iterator iterator = this.possibleCenters.iterator(); iterator.hasNext(); ) {
               totalModuleSize += ((FinderPattern)iterator.next()).getEstimatedModuleSize();
            }

            float average = totalModuleSize / (float)this.possibleCenters.size();
            Collections.sort(this.possibleCenters, new CenterComparator(average));
            this.possibleCenters.subList(3, this.possibleCenters.size()).clear();
         }

         return new FinderPattern[]{(FinderPattern)this.possibleCenters.get(0), (FinderPattern)this.possibleCenters.get(1), (FinderPattern)this.possibleCenters.get(2)};
      }
   }

   final FinderPatternInfo find(Map hints) throws NotFoundException {
      // Only the presence of the TRY_HARDER key counts, not its value; null hints mean no hints.
      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

      int maxI = this.image.getHeight();
      int maxJ = this.image.getWidth();
      // The default row step is 3/228 of the height, at least 3. A height of 1000 gives 13.
      int iSkip = maxI * 3 / 228;
      if(iSkip < 3 || tryHarder) {
         iSkip = 3;
      }

      int[] stateCount = new int[5];
      boolean done = false;

      for(int i = iSkip - 1; i < maxI && !done; i += iSkip) {
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;
         stateCount[3] = 0;
         stateCount[4] = 0;
         int currentState = 0;

         // Even states count dark runs and odd states count light runs.
         for(int j = 0; j < maxJ; ++j) {
            if(this.image.get(j, i)) {
               if((currentState & 1) == 1) {
                  ++currentState;
               }

               ++stateCount[currentState];
            } else if((currentState & 1) == 0) {
               // A light pixel after the fifth run closes a candidate; j is then one past its end.
               if(currentState == 4) {
                  if(foundPatternCross(stateCount)) {
                     if(this.handlePossibleCenter(stateCount, i, j)) {
                        if(this.hasSkipped) {
                           done = this.haveMultiplyConfirmedCenters();
                        } else {
                           int rowSkip = this.findRowSkip();
                           if(rowSkip > stateCount[2]) {
                              // Jumps rows toward the expected remaining pattern. Setting j = maxJ
                              // - 1 ends this row.
                              i += rowSkip - stateCount[2] - 2;
                              j = maxJ - 1;
                           }
                        }

                        stateCount[0] = 0;
                        stateCount[1] = 0;
                        stateCount[2] = 0;
                        stateCount[3] = 0;
                        stateCount[4] = 0;
                        // After any hit, rows step by 2.
                        iSkip = 2;
                        currentState = 0;
                     } else {
                        // No match: drop the first dark-light pair, keep the last three runs, and
                        // count this light pixel as run 3, so overlapping candidates are still
                        // tried.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = stateCount[3];
                        stateCount[2] = stateCount[4];
                        stateCount[3] = 1;
                        stateCount[4] = 0;
                        currentState = 3;
                     }
                  } else {
                     stateCount[0] = stateCount[2];
                     stateCount[1] = stateCount[3];
                     stateCount[2] = stateCount[4];
                     stateCount[3] = 1;
                     stateCount[4] = 0;
                     currentState = 3;
                  }
               } else {
                  ++currentState;
                  ++stateCount[currentState];
               }
            } else {
               ++stateCount[currentState];
            }
         }

         // A pattern that ends at the right edge is checked with maxJ as its end.
         if(foundPatternCross(stateCount) && this.handlePossibleCenter(stateCount, i, maxJ)) {
            // The next row step becomes the width of the first dark run.
            iSkip = stateCount[0];
            if(this.hasSkipped) {
               done = this.haveMultiplyConfirmedCenters();
            }
         }
      }

      FinderPattern[] patterns = this.selectBestPatterns();
      // Reorders the three points in place by their geometry before they are wrapped.
      ResultPoint.orderBestPatterns(patterns);
      return new FinderPatternInfo(patterns);
   }

   /**
    * Confirms a row hit by cross-checking vertically at its estimated column, then horizontally at
    * the row found. Returns true when both pass, whether the hit merged into a candidate or was
    * added as a new one.
    */
   protected final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
      boolean found = false;
      int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
      float centerJ = centerFromEnd(stateCount, j);
      float centerI = this.crossCheckVertical(i, (int)centerJ, stateCount[2], stateCountTotal);
      if(!Float.isNaN(centerI)) {
         float refinedCenterJ = this.crossCheckHorizontal((int)centerJ, (int)centerI, stateCount[2], stateCountTotal);
         if(!Float.isNaN(refinedCenterJ)) {
            // A pattern is seven modules wide, so a total of 14 gives 2.0.
            float estimatedModuleSize = (float)stateCountTotal / 7.0F;
            int index = 0;

            while(true) {
               if(index < this.possibleCenters.size()) {
                  FinderPattern center = (FinderPattern)this.possibleCenters.get(index);
                  // A hit close to a known candidate replaces it with the combined estimate
                  // instead of adding a duplicate.
                  if(center.aboutEquals(estimatedModuleSize, centerI, refinedCenterJ)) {
                     this.possibleCenters.set(index, center.combineEstimate(centerI, refinedCenterJ, estimatedModuleSize));
                     found = true;
                     break;
                  }

                  ++index;
                  continue;
               }

               if(!found) {
                  FinderPattern point = new FinderPattern(refinedCenterJ, centerI, estimatedModuleSize);
                  this.possibleCenters.add(point);
                  // The callback is optional and fires only for new candidates.
                  if(this.resultPointCallback != null) {
                     this.resultPointCallback.foundPossibleResultPoint(point);
                  }
               }

               found = true;
               break;
            }
         }
      }

      return found;
   }
}
