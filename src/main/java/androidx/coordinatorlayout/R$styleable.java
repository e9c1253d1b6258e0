package androidx.coordinatorlayout;

/**
 * Each styleable index constant selects an entry from the matching attribute array, so the two
 * must change together.
 */
public final class R$styleable {
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_keylines = 0;

    static {
        int[] iArr = new int[2];
        iArr[0] = 2130968878;
        iArr[1] = 2130969058;
        CoordinatorLayout = iArr;
        iArr = new int[7];
        iArr[0] = 16842931;
        iArr[1] = 2130968883;
        iArr[2] = 2130968884;
        iArr[3] = 2130968885;
        iArr[4] = 2130968929;
        iArr[5] = 2130968938;
        iArr[6] = 2130968939;
        CoordinatorLayout_Layout = iArr;
    }
}
