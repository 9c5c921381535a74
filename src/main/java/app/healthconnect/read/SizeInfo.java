package app.healthconnect.read;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type: equals and hashCode both use all three fields.
 */
public final class SizeInfo {

  /** Coarse form-factor bucket — `"phone"` or `"tablet"` — based on [widthDp]/[heightDp]. */
  public final String deviceClass;

  /** Width in device-independent pixels (dp), rounded to the nearest whole number. */
  public final int widthDp;

  /** Height in device-independent pixels (dp), rounded to the nearest whole number. */
  public final int heightDp;

  /**
   * Parameters run width, class, height, unlike the field order and toString.
   */
  public SizeInfo(int widthDp, String deviceClass, int heightDp) {
    super();
    this.deviceClass = deviceClass;
    this.widthDp = widthDp;
    this.heightDp = heightDp;
  }

  @Override
  public final String toString() {
    return "SizeInfo(deviceClass="
        + this.deviceClass
        + ", widthDp="
        + this.widthDp
        + ", heightDp="
        + this.heightDp
        + ')';
  }

  @Override
  public final int hashCode() {
    // deviceClass must not be null here, since it is dereferenced directly.
    return (
            (this.deviceClass.hashCode() * 31 + Integer.hashCode(this.widthDp)) * 31
        + Integer.hashCode(this.heightDp));
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SizeInfo)) {
      return false;
    } else {
      SizeInfo info = (SizeInfo) other;
      if (!Intrinsics.areEqual(this.deviceClass, info.deviceClass)) {
        return false;
      } else if (this.widthDp != info.widthDp) {
        return false;
      } else {
        return this.heightDp == info.heightDp;
      }
    }
  }
}
