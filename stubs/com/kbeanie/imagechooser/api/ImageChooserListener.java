// Stand-in for the image chooser library's com.kbeanie.imagechooser.api.ImageChooserListener
// (outside library, not served by any registry), written from this app's calls.
package com.kbeanie.imagechooser.api;

/**
 * Called on a background thread once the result of the gallery or camera has been processed.
 */
public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
