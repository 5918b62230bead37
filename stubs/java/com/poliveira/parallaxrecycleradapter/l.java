// Stand-in for the parallax adapter's OnParallaxScroll listener (library not served), under the shrunk
// name the code uses: a(ratio, offset, header) as the header scrolls.
package com.poliveira.parallaxrecycleradapter;

import android.view.View;

public interface l {
	void a(float ratio, float offset, View header);
}
