package com.tutk.vsaasapi;

public final class R {
	public static final class attr {
		public static final int mode = 0x7f010093;
		public static final int viewAbove = 0x7f010094;
		public static final int viewBehind = 0x7f010095;
		public static final int behindOffset = 0x7f010096;
		public static final int behindWidth = 0x7f010097;
		public static final int behindScrollScale = 0x7f010098;
		public static final int touchModeAbove = 0x7f010099;
		public static final int touchModeBehind = 0x7f01009a;
		public static final int shadowDrawable = 0x7f01009b;
		public static final int shadowWidth = 0x7f01009c;
		public static final int fadeEnabled = 0x7f01009d;
		public static final int fadeDegree = 0x7f01009e;
		public static final int selectorEnabled = 0x7f01009f;
		public static final int selectorDrawable = 0x7f0100a0;
	}
	public static final class styleable {
		public static final int[] SlidingMenu = {
			0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
			0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a,
			0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e,
			0x7f01009f, 0x7f0100a0
		};
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_selectorDrawable = 13;
	};
	public static final class layout {
		public static final int slidingmenumain=0x7f03006d;
	}
	public static final class id {
		public static final int none=0x7f0d002f;
		public static final int fullscreen=0x7f0d0050;
		public static final int selected_view=0x7f0d0029;
		public static final int slidingmenumain=0x7f0d0240;
		public static final int margin=0x7f0d0051;
		public static final int left=0x7f0d004e;
		public static final int right=0x7f0d004f;

	}
}
