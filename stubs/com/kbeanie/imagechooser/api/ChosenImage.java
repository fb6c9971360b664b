// Stand-in for the image chooser library's com.kbeanie.imagechooser.api.ChosenImage (outside
// library, not served by any registry), written from this app's calls.
package com.kbeanie.imagechooser.api;

/**
 * The chosen or captured image, as a file in the manager's folder.
 */
public class ChosenImage {

    private final String mFilePathOriginal;

    ChosenImage(String filePathOriginal) {
        mFilePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return mFilePathOriginal;
    }
}
