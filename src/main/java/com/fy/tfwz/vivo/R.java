package com.fy.tfwz.vivo;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int gameloading = 0x7f020000;
	}

	public static final class layout {
		public static final int splashactivity = 0x7f040000;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f060005;
		public static final int done = 0x7f060000;
		public static final int go = 0x7f060001;
		public static final int next = 0x7f060002;
		public static final int search = 0x7f060003;
		public static final int send = 0x7f060004;
	}

	public static final class style {
		/**
		 * loading样式
		 */
		public static final int Apploading = 0x7f070000;
	}

	public static final class xml {
		public static final int bd_file_paths = 0x7f050000;
		public static final int file_paths = 0x7f050001;
		public static final int gdt_file_path = 0x7f050002;
	}
}
