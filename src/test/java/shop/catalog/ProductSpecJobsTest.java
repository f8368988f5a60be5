package shop.catalog;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.decoder.Version;

import org.junit.Test;

public class ProductSpecJobsTest {
    @Test
    public void tableEqualsDataMatrixVersions() throws Exception {
        assertEquals(30, ProductSpec.PRODUCTS.length);
        for (ProductSpec p : ProductSpec.PRODUCTS) {
            Version v = Version.getVersionForDimensions(p.width, p.height);
            assertEquals(p.id, v.getVersionNumber());
            assertEquals(p.totalValue, v.getTotalCodewords());
            assertEquals(p.innerWidth, v.getDataRegionSizeRows());
            assertEquals(p.innerHeight, v.getDataRegionSizeColumns());
        }
    }
}
