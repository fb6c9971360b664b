package br.com.caltavex.app.managers.sync;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.SyncModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BrandSyncServiceTest {

    /**
     * A run as GcmNetworkManager makes it: a new service instance, then onRunTask.
     */
    static int runSync() {
        BrandSyncService service = Robolectric.buildService(BrandSyncService.class).create().get();
        return service.onRunTask(new TaskParams("brands"));
    }

    @Test
    public void brandSyncFillsTheBrandsFromTheBundledListAndTheServersNewerOnes() {
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runSync());

        assertEquals("Diesel", Brand.getName("diesel"));
        assertEquals("Amaro", Brand.getName("Amaro"));
        // The server's duplicate points at the bundled brand.
        assertEquals("Havaianas", Brand.getName("havaiana 2"));
        assertEquals("[Amaro]", Brand.findByPrefix("ama").toString());
        assertEquals(42, Brand.findByPrefix(null).size());

        // A later run asks only for newer brands and keeps one row per brand.
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runSync());
        assertEquals(42, Brand.findByPrefix(null).size());
    }

    @Test
    public void aBundledBrandTheServerHasSinceVerifiedAndUnmergedIsSuggestedUnderItsOwnName() throws Exception {
        // The bundled list's "Havaiana" is unverified and redirects to "Havaianas"; the server has
        // since changed that.
        TestCaltavexApplication.serverTable("brands").add(JsonParser.parseString(
                "{id: 41, brand: 'Havaiana', slug: 'havaiana', verified: true, brand_redirect_id: 0, updated_at: '2024-06-01T10:00:00.000-03:00'}"));
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runSync());

        assertEquals("[Havaianas, Havaiana]", Brand.findByPrefix("havaiana").toString());
        assertEquals("Havaiana", Brand.getName("havaiana"));
        assertEquals("Havaiana", SyncModel.getLastUpdatedAt(Brand.class).name);
    }
}
