package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services type of this name (not available here): a file or folder of Drive, whose metadata can be read.
 */
public interface DriveResource {
    PendingResult<MetadataResult> getMetadata(GoogleApiClient client);

    /**
     * The result of reading a Drive file's metadata (status, metadata).
     */
    class MetadataResult implements Result {
        private final Status status;
        private final Metadata metadata;

        MetadataResult(Status status, Metadata metadata) {
            this.status = status;
            this.metadata = metadata;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }
}
