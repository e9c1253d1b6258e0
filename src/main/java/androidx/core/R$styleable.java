package androidx.core;

public final class R$styleable {
    public static final int[] ColorStateListItem;
    public static final int ColorStateListItem_android_color = 0;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColor_android_startColor = 0;

    static {
        // Entries are attribute ids, and each _index constant gives the position inside this
        // array.
        int[] iArr = new int[3];
        iArr[0] = 16843173;
        iArr[1] = 16843551;
        iArr[2] = 2130968619;
        ColorStateListItem = iArr;
        // The array lengths must match the number of attributes read with these indexes.
        iArr = new int[6];
        iArr[0] = 2130968821;
        iArr[1] = 2130968822;
        iArr[2] = 2130968823;
        iArr[3] = 2130968824;
        iArr[4] = 2130968825;
        iArr[5] = 2130968826;
        FontFamily = iArr;
        iArr = new int[10];
        iArr[0] = 16844082;
        iArr[1] = 16844083;
        iArr[2] = 16844095;
        iArr[3] = 16844143;
        iArr[4] = 16844144;
        iArr[5] = 2130968819;
        iArr[6] = 2130968827;
        iArr[7] = 2130968828;
        iArr[8] = 2130968829;
        iArr[9] = 2130969164;
        FontFamilyFont = iArr;
        iArr = new int[12];
        iArr[0] = 16843165;
        iArr[1] = 16843166;
        iArr[2] = 16843169;
        iArr[3] = 16843170;
        iArr[4] = 16843171;
        iArr[5] = 16843172;
        iArr[6] = 16843265;
        iArr[7] = 16843275;
        iArr[8] = 16844048;
        iArr[9] = 16844049;
        iArr[10] = 16844050;
        iArr[11] = 16844051;
        GradientColor = iArr;
        iArr = new int[2];
        iArr[0] = 16843173;
        iArr[1] = 16844052;
        GradientColorItem = iArr;
    }
}
