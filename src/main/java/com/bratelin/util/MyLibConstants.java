/*
 * Holds string labels for a service status and an image-picker dialog, plus integer request codes
 * that tell camera and file-selection results apart.
 */
package com.bratelin.util;

public class MyLibConstants {
    public static final String LIBRARY_NAME = "My Android Library";

    public static final String DEFAULT_INTENT_SERVIVE_STATUS = "Not Running";
    public static final String INTENT_SERVICE_RUNNING = "Running";
    public class ImageSelectDialogConstants{
        public static final String TAKE_PHOTO = "Take Photo";
        public static final String CHOOSE_FROM_GALLERY = "Choose from gallery";
        public static final String SELECT_FILE = "Select File";
        public static final String CANCEL = "Cancel";
        public static final String ADD_PHOTO="Add Photo !";
    }
    public class ImageSelectConstants{
        /**
         * The two codes must differ so a result handler can tell which request returned.
         */
        public static final int REQUEST_CAMERA = 1;
        public static final int SELECT_FILE = 2;

    }

}
