// Stands in for com.cjj.a.b_2, the HTTP helper's result callback: az(body) gets the response text, i(e) the
// failure. Both run on the main thread; subclasses override them and call up.
package com.cjj.a;

public class b_2 {

	public void az(String body) {
	}

	public void i(Exception e) {
	}
}
