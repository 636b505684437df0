/*
 * Checks that UnitFloat clamps values below 0 to 0 and values above 1 to 1, keeps values inside
 * that range as they are, and stores NaN unchanged.
 */
package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnitFloatTest {

    @Test
    public void clampsToTheUnitRangeAndKeepsNaN() {
        UnitFloat value = new UnitFloat();
        value.setValue(-0.5F);
        assertEquals(0.0F, value.getValue(), 0.0F);
        value.setValue(1.5F);
        assertEquals(1.0F, value.getValue(), 0.0F);
        value.setValue(0.25F);
        assertEquals(0.25F, value.getValue(), 0.0F);
        value.setValue(Float.NaN);
        assertTrue(Float.isNaN(value.getValue()));
    }
}
