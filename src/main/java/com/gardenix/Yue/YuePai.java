package com.gardenix.Yue;

import com.gardenix.framework.IPlugin;
import com.gardenix.framework.PluginActivity;

public class YuePai extends PluginActivity {
	@Override
	public IPlugin getMain() {
		return new Main(this);
	}
}
