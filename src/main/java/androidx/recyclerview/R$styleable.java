package androidx.recyclerview;

public final class R$styleable {
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_orientation = 0;

    static {
        // The index constant RecyclerView_android_orientation refers to a position in this array.
        int[] iArr = new int[11];
        iArr[0] = 16842948;
        iArr[1] = 16842993;
        iArr[2] = 2130968812;
        iArr[3] = 2130968813;
        iArr[4] = 2130968814;
        iArr[5] = 2130968815;
        iArr[6] = 2130968816;
        iArr[7] = 2130968882;
        iArr[8] = 2130969019;
        iArr[9] = 2130969046;
        iArr[10] = 2130969052;
        RecyclerView = iArr;
    }
}
