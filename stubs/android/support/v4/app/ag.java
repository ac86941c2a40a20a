// Stands in for android.support.v4.app.ag, an obfuscated name of FragmentPagerAdapter whose y(position) is
// getItem. Hands on to the support-v4 23.2.1 FragmentPagerAdapter.
package android.support.v4.app;

public abstract class ag extends FragmentPagerAdapter {

	public ag(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return y(position);
	}

	public abstract Fragment y(int position);
}
