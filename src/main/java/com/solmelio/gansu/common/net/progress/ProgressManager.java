/*
 * Wraps a ResponseBody so that every read from its source reports the running byte count to a
 * listener. ProgressBody passes type and length through from the wrapped body. It builds its
 * buffered source once, in the constructor, so every caller of source() reads the same stream, and
 * reading it consumes the wrapped body.
 */
package com.solmelio.gansu.common.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * @Describe 下载进度：ProgressBody把已读的字节数告诉监听者
 */
public class ProgressManager {

    public static class ProgressBody extends ResponseBody {

        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }

        private final ResponseBody body;
        private final BufferedSource source;

        public ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            // The counter lives in this single ForwardingSource, so bytesRead totals every read of
            // the body.
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                private long bytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // End of stream returns -1, and Math.max keeps that from lowering the total.
                    // For example, a 5-byte body read in one chunk reports (5, 5, false) and then
                    // (5, 5, true).
                    bytesRead += Math.max(read, 0);
                    if (listener != null) {
                        // listener may be null. contentLength is -1 when no length is known, and
                        // done is true only on the read that hits end of stream. The call runs on
                        // the reading thread.
                        listener.onProgress(bytesRead, body.contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
