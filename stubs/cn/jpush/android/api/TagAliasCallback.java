// Stands in for cn.jpush.android.api.TagAliasCallback, the push service's answer to an alias/tags request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
