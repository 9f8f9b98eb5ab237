package app.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zalverex.bluetoothdata.ui.MainActivity;

import java.util.List;

/**
 * The activity argument is not kept, and the checked results below are not acted on.
 */
public class PermissionListener implements MultiplePermissionsListener {
    public PermissionListener(MainActivity activity) {
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        //check if all permissions are granted (result is not used)
        multiplePermissionsReport.areAllPermissionsGranted();

        //check for permanent denial of any permission (result is not used)
        multiplePermissionsReport.isAnyPermissionPermanentlyDenied();

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing the token lets Dexter show the system prompt again without any rationale
        // screen.
        permissionToken.continuePermissionRequest();
    }
}
