package com.albelio.ixrafen.Common;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner screen IntentIntegrator starts from the barcode row.
 */
public class CaptureAct extends CaptureActivity {
}
