/*
 * Checks that each of the 30 ProductSpec entries matches zxing's Data Matrix Version found by its
 * row and column size. The version number, total codewords and data region sizes must all agree.
 */
package shop.catalog;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.decoder.Version;

import org.junit.Test;

public class ProductSpecJobsTest {
    @Test
    public void tableEqualsDataMatrixVersions() throws Exception {
        assertEquals(30, ProductSpec.VERSIONS.length);
        for (ProductSpec p : ProductSpec.VERSIONS) {
            // A size that has no zxing version makes this call fail and ends the test.
            Version v = Version.getVersionForDimensions(p.symbolSizeRows, p.symbolSizeColumns);
            assertEquals(p.id, v.getVersionNumber());
            assertEquals(p.totalCodewords, v.getTotalCodewords());
            assertEquals(p.dataRegionSizeRows, v.getDataRegionSizeRows());
            assertEquals(p.dataRegionSizeColumns, v.getDataRegionSizeColumns());
        }
    }
}
