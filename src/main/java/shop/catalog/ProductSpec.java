package shop.catalog;

/**
 * A Data Matrix symbol version: an immutable table entry whose totalCodewords is derived once, in
 * the constructor, from its ecBlocks.
 */
public final class ProductSpec {

  /**
   * Entries run in id order from 1 to 30, so VERSIONS[id - 1] holds that id. Entry 24 is the only
   * one built with two blocks.
   */
  public static final ProductSpec[] VERSIONS = new ProductSpec[] {
    new ProductSpec(1, 10, 10, 8, 8, new ECBlocks(5, new ECB(1, 3))),
    new ProductSpec(2, 12, 12, 10, 10, new ECBlocks(7, new ECB(1, 5))),
    new ProductSpec(3, 14, 14, 12, 12, new ECBlocks(10, new ECB(1, 8))),
    new ProductSpec(4, 16, 16, 14, 14, new ECBlocks(12, new ECB(1, 12))),
    new ProductSpec(5, 18, 18, 16, 16, new ECBlocks(14, new ECB(1, 18))),
    new ProductSpec(6, 20, 20, 18, 18, new ECBlocks(18, new ECB(1, 22))),
    new ProductSpec(7, 22, 22, 20, 20, new ECBlocks(20, new ECB(1, 30))),
    new ProductSpec(8, 24, 24, 22, 22, new ECBlocks(24, new ECB(1, 36))),
    new ProductSpec(9, 26, 26, 24, 24, new ECBlocks(28, new ECB(1, 44))),
    new ProductSpec(10, 32, 32, 14, 14, new ECBlocks(36, new ECB(1, 62))),
    new ProductSpec(11, 36, 36, 16, 16, new ECBlocks(42, new ECB(1, 86))),
    new ProductSpec(12, 40, 40, 18, 18, new ECBlocks(48, new ECB(1, 114))),
    new ProductSpec(13, 44, 44, 20, 20, new ECBlocks(56, new ECB(1, 144))),
    new ProductSpec(14, 48, 48, 22, 22, new ECBlocks(68, new ECB(1, 174))),
    new ProductSpec(15, 52, 52, 24, 24, new ECBlocks(42, new ECB(2, 102))),
    new ProductSpec(16, 64, 64, 14, 14, new ECBlocks(56, new ECB(2, 140))),
    new ProductSpec(17, 72, 72, 16, 16, new ECBlocks(36, new ECB(4, 92))),
    new ProductSpec(18, 80, 80, 18, 18, new ECBlocks(48, new ECB(4, 114))),
    new ProductSpec(19, 88, 88, 20, 20, new ECBlocks(56, new ECB(4, 144))),
    new ProductSpec(20, 96, 96, 22, 22, new ECBlocks(68, new ECB(4, 174))),
    new ProductSpec(21, 104, 104, 24, 24, new ECBlocks(56, new ECB(6, 136))),
    new ProductSpec(22, 120, 120, 18, 18, new ECBlocks(68, new ECB(6, 175))),
    new ProductSpec(23, 132, 132, 20, 20, new ECBlocks(62, new ECB(8, 163))),
    new ProductSpec(24, 144, 144, 22, 22, new ECBlocks(new ECB(8, 156), new ECB(2, 155))),
    new ProductSpec(25, 8, 18, 6, 16, new ECBlocks(7, new ECB(1, 5))),
    new ProductSpec(26, 8, 32, 6, 14, new ECBlocks(11, new ECB(1, 10))),
    new ProductSpec(27, 12, 26, 10, 24, new ECBlocks(14, new ECB(1, 16))),
    new ProductSpec(28, 12, 36, 10, 16, new ECBlocks(18, new ECB(1, 22))),
    new ProductSpec(29, 16, 36, 14, 16, new ECBlocks(24, new ECB(1, 32))),
    new ProductSpec(30, 16, 48, 14, 22, new ECBlocks(28, new ECB(1, 49))),
  };

  public final int id;
  public final int symbolSizeRows;
  public final int symbolSizeColumns;
  public final int dataRegionSizeRows;
  public final int dataRegionSizeColumns;
  public final ECBlocks ecBlocks;
  public final int totalCodewords;

  public ProductSpec(int id, int symbolSizeRows, int symbolSizeColumns, int dataRegionSizeRows, int dataRegionSizeColumns, ECBlocks ecBlocks) {
    this.id = id;
    this.symbolSizeRows = symbolSizeRows;
    this.symbolSizeColumns = symbolSizeColumns;
    this.dataRegionSizeRows = dataRegionSizeRows;
    this.dataRegionSizeColumns = dataRegionSizeColumns;
    this.ecBlocks = ecBlocks;
    // Each block contributes (ecCodewords + value) once per count
    int sum = 0;
    // Example: id 1 has ecCodewords 5 and block (1, 3), which gives 1 * (5 + 3) = 8. Id 15 gives 2 * (42
    // + 102) = 288.
    int ecCodewords = ecBlocks.ecCodewords;
    for (ECB block : ecBlocks.blocks) {
      sum += block.count * (ecCodewords + block.value);
    }
    this.totalCodewords = sum;
  }

  /**
   * Prints only the id, so two versions with the same id look alike in logs.
   */
  @Override
  public final String toString() { return String.valueOf(this.id); }

  public static final class ECB {
    public final int count;
    public final int value;

    public ECB(int count, int value) {
      this.count = count;
      this.value = value;
    }
  }

  public static final class ECBlocks {
    public final int ecCodewords;
    public final ECB[] blocks;

    public ECBlocks(int ecCodewords, ECB block) {
      this.ecCodewords = ecCodewords;
      this.blocks = new ECB[] { block };
    }

    /**
     * This form always fixes the ecCodewords at 62. For id 24 it gives 8 * (62 + 156) + 2 * (62 + 155)
     * = 2178.
     */
    public ECBlocks(ECB first, ECB second) {
      this.ecCodewords = 62;
      this.blocks = new ECB[] { first, second };
    }
  }
}
