/*
 * Background GCM task that keeps the local brand table in step with the server. On its first run
 * it seeds brands from a bundled CSV asset, then asks the API only for brands changed since the
 * newest stored update time and saves them. On success it reports the start time to SyncManager,
 * which stores it and schedules the next run; any other outcome returns a reschedule so GCM
 * retries. The class also acts as the CSV line callback used while seeding.
 */
package br.com.caltavex.app.managers.sync;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.SyncModel;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.DateDeserializer;
import br.com.caltavex.app.utils.FileUtils;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Response;

/**
 * The period is in seconds, since SyncManager multiplies it by 1000 when computing the next run;
 * the tag names the GCM job and the key of its stored timestamp.
 */
@SyncService(period = 259200L, tag = "brands") // 3 days
public class BrandSyncService extends GcmTaskService implements FileUtils.LoadCsvListener {

    @Override
    public int onRunTask(TaskParams taskParams) {
        // When isYafue holds, the run is skipped but still reported as success, so GCM does not
        // retry it.
        if (CaltavexApplication.isYafue()) {
            return GcmNetworkManager.RESULT_SUCCESS;
        }

        try {
            // Taken before the request so the next window counts from when this run started, not
            // from when the response arrived.
            long updatedAt = System.currentTimeMillis();
            Brand lastBrandUpdated = SyncModel.getLastUpdatedAt(Brand.class);
            // No brand is stored yet, so the CSV asset is loaded, which calls onLoadLine once per
            // row, and then the newest date is read again.
            if (lastBrandUpdated == null) {
                FileUtils.loadCsvFromAssets(ViewUtils.getContext(), ViewUtils.getString(R.string.brands_filename), this);
                lastBrandUpdated = SyncModel.getLastUpdatedAt(Brand.class);
            }
            String lastUpdatedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(lastBrandUpdated.updatedAt);
            Response<List<Brand>> response = ApiClient.getApi().brands(lastUpdatedAt).execute();
            if (response != null && response.isSuccessful()) {
                SyncModel.save(response.body());
                SyncManager.get().onSuccess(SyncManager.BRAND_TASK_POSITION, updatedAt);
                LogManager.d("Execute brand sync service - RESULT_SUCCESS");
                return GcmNetworkManager.RESULT_SUCCESS;
            }
        } catch (IOException e) {
        } catch (Exception e) {
            LogManager.e(e);
        }
        // Unsuccessful responses and both catches end here: network failures land silently in the
        // IOException catch, other exceptions are logged, and each path asks GCM to retry.
        LogManager.d("Execute brand sync service - RESULT_RESCHEDULE");
        return GcmNetworkManager.RESULT_RESCHEDULE;
    }

    @Override
    public void onLoadLine(String linesArray[]) {
        // Each row needs at least six columns in this order: remote id, name, slug, verified flag,
        // redirect id, update date.
        Brand brand = new Brand();
        brand.remoteId = ViewUtils.parseLong(linesArray[0]);
        brand.name = linesArray[1];
        brand.slug = linesArray[2];
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // including an empty cell, becomes false.
        brand.verified = Boolean.parseBoolean(linesArray[3]);
        brand.redirectId = ViewUtils.parseLong(linesArray[4]);
        brand.updatedAt = DateDeserializer.parseDate(linesArray[5]);
        SyncModel.saveOrCreate(brand);
    }
}
