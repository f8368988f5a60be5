package shop.catalog;

/**
 * An immutable table entry whose totalValue is derived once, in the constructor, from the group's
 * offset and parts.
 */
public final class ProductSpec {

  /**
   * Entries run in id order from 1 to 30, so PRODUCTS[id - 1] holds that id. Entry 24 is the only
   * one built with two parts.
   */
  public static final ProductSpec[] PRODUCTS = new ProductSpec[] {
    new ProductSpec(1, 10, 10, 8, 8, new SpecGroup(5, new SpecPart(1, 3))),
    new ProductSpec(2, 12, 12, 10, 10, new SpecGroup(7, new SpecPart(1, 5))),
    new ProductSpec(3, 14, 14, 12, 12, new SpecGroup(10, new SpecPart(1, 8))),
    new ProductSpec(4, 16, 16, 14, 14, new SpecGroup(12, new SpecPart(1, 12))),
    new ProductSpec(5, 18, 18, 16, 16, new SpecGroup(14, new SpecPart(1, 18))),
    new ProductSpec(6, 20, 20, 18, 18, new SpecGroup(18, new SpecPart(1, 22))),
    new ProductSpec(7, 22, 22, 20, 20, new SpecGroup(20, new SpecPart(1, 30))),
    new ProductSpec(8, 24, 24, 22, 22, new SpecGroup(24, new SpecPart(1, 36))),
    new ProductSpec(9, 26, 26, 24, 24, new SpecGroup(28, new SpecPart(1, 44))),
    new ProductSpec(10, 32, 32, 14, 14, new SpecGroup(36, new SpecPart(1, 62))),
    new ProductSpec(11, 36, 36, 16, 16, new SpecGroup(42, new SpecPart(1, 86))),
    new ProductSpec(12, 40, 40, 18, 18, new SpecGroup(48, new SpecPart(1, 114))),
    new ProductSpec(13, 44, 44, 20, 20, new SpecGroup(56, new SpecPart(1, 144))),
    new ProductSpec(14, 48, 48, 22, 22, new SpecGroup(68, new SpecPart(1, 174))),
    new ProductSpec(15, 52, 52, 24, 24, new SpecGroup(42, new SpecPart(2, 102))),
    new ProductSpec(16, 64, 64, 14, 14, new SpecGroup(56, new SpecPart(2, 140))),
    new ProductSpec(17, 72, 72, 16, 16, new SpecGroup(36, new SpecPart(4, 92))),
    new ProductSpec(18, 80, 80, 18, 18, new SpecGroup(48, new SpecPart(4, 114))),
    new ProductSpec(19, 88, 88, 20, 20, new SpecGroup(56, new SpecPart(4, 144))),
    new ProductSpec(20, 96, 96, 22, 22, new SpecGroup(68, new SpecPart(4, 174))),
    new ProductSpec(21, 104, 104, 24, 24, new SpecGroup(56, new SpecPart(6, 136))),
    new ProductSpec(22, 120, 120, 18, 18, new SpecGroup(68, new SpecPart(6, 175))),
    new ProductSpec(23, 132, 132, 20, 20, new SpecGroup(62, new SpecPart(8, 163))),
    new ProductSpec(24, 144, 144, 22, 22, new SpecGroup(new SpecPart(8, 156), new SpecPart(2, 155))),
    new ProductSpec(25, 8, 18, 6, 16, new SpecGroup(7, new SpecPart(1, 5))),
    new ProductSpec(26, 8, 32, 6, 14, new SpecGroup(11, new SpecPart(1, 10))),
    new ProductSpec(27, 12, 26, 10, 24, new SpecGroup(14, new SpecPart(1, 16))),
    new ProductSpec(28, 12, 36, 10, 16, new SpecGroup(18, new SpecPart(1, 22))),
    new ProductSpec(29, 16, 36, 14, 16, new SpecGroup(24, new SpecPart(1, 32))),
    new ProductSpec(30, 16, 48, 14, 22, new SpecGroup(28, new SpecPart(1, 49))),
  };

  public final int id;
  public final int width;
  public final int height;
  public final int innerWidth;
  public final int innerHeight;
  public final SpecGroup group;
  public final int totalValue;

  public ProductSpec(int id, int width, int height, int innerWidth, int innerHeight, SpecGroup spec) {
    this.id = id;
    this.width = width;
    this.height = height;
    this.innerWidth = innerWidth;
    this.innerHeight = innerHeight;
    this.group = spec;
    // Each part contributes (offset + value) once per multiplier
    int sum = 0;
    // Example: id 1 has offset 5 and part (1, 3), which gives 1 * (5 + 3) = 8. Id 15 gives 2 * (42
    // + 102) = 288.
    int offset = spec.offset;
    for (SpecPart part : spec.parts) {
      sum += part.multiplier * (offset + part.value);
    }
    this.totalValue = sum;
  }

  /**
   * Prints only the id, so two specs with the same id look alike in logs.
   */
  @Override
  public final String toString() { return String.valueOf(this.id); }

  public static final class SpecPart {
    public final int multiplier;
    public final int value;

    public SpecPart(int multiplier, int value) {
      this.multiplier = multiplier;
      this.value = value;
    }
  }

  public static final class SpecGroup {
    public final int offset;
    public final SpecPart[] parts;

    public SpecGroup(int offset, SpecPart spec) {
      this.offset = offset;
      this.parts = new SpecPart[] { spec };
    }

    /**
     * This form always fixes the offset at 62. For id 24 it gives 8 * (62 + 156) + 2 * (62 + 155)
     * = 2178.
     */
    public SpecGroup(SpecPart a, SpecPart b) {
      this.offset = 62;
      this.parts = new SpecPart[] { a, b };
    }
  }
}
