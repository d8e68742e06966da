package android.databinding;

public interface l {
}
