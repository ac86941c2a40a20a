// Stand-in for the engine's state listener interface (not in the first commit).
package com.uzmap.pkg.uzcore.external.listener;

public interface StateListener {

	void onStart();

	void onComplete();
}
