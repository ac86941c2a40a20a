/*
 * Abstract subclass of ComponentBase that only passes its host to the base constructor.
 */
package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzcore.ViewHost;

/**
 * 组件虚基类
 */
public abstract class AbstractComponent extends ComponentBase {
	public AbstractComponent(ViewHost host) {
		super(host);
	}
}
