// Stand-in for the engine's view host interface (not in the first commit): what hosts pages.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public interface ViewHost {

	Context getContext();
}
