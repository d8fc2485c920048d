package com.lorvanex.android.shootingrange3d2;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arcticswimminghole=0x7f020000;
        public static final int blueski=0x7f020001;
        public static final int crosshairs=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon2=0x7f020004;
        public static final int metal128x128=0x7f020005;
        public static final int playbutton=0x7f020006;
        public static final int playeasybutton=0x7f020007;
        public static final int playhardbutton=0x7f020008;
        public static final int playmediumbutton=0x7f020009;
        public static final int rockynarrows=0x7f02000a;
        public static final int rockynarrows128x128=0x7f02000b;
        public static final int swirledsandbrick=0x7f02000c;
        public static final int target=0x7f02000d;
        public static final int target_128x128=0x7f02000e;
        public static final int target_64x64=0x7f02000f;
    }
    public static final class id {
        public static final int ABOUTTEXT=0x7f060001;
        public static final int AudioTableLayout01=0x7f060000;
        public static final int TUTORIALTEXT=0x7f060002;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int tutorial=0x7f030002;
    }
    public static final class raw {
        public static final int bezier=0x7f040000;
        public static final int bounce=0x7f040001;
        public static final int gun=0x7f040002;
        public static final int hit=0x7f040003;
        public static final int lifelost=0x7f040004;
        public static final int oneup=0x7f040005;
        public static final int teleport=0x7f040006;
    }
    public static final class string {
        public static final int about_string=0x7f050003;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int tutorial_string=0x7f050002;
    }
}
