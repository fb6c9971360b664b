package br.com.caltavex.app.network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body holding a file that reports, chunk by chunk, how many of its bytes have been
 * written. The listener is called on the thread that writes the request.
 */
public class CountingTypedFile extends RequestBody {

  private static final int BUFFER_SIZE = 4096;

  public interface CountingTypedFileProgressListener {

    /**
     * num is the count of bytes written so far and totalSize the count expected, so 100 * num /
     * totalSize is the percentage.
     */
    void transferred(CountingTypedFile file, long num, long totalSize);
  }

  private final MediaType mediaType;
  private final File file;
  private final CountingTypedFileProgressListener listener;

  public CountingTypedFile(String mimeType, File file, CountingTypedFileProgressListener listener) {

    this.mediaType = MediaType.parse(mimeType);
    this.file = file;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {

    return mediaType;
  }

  @Override
  public long contentLength() {

    return file.length();
  }

  /**
   * Counting restarts at 0 on every write, so a request written again (a retry) reports from the
   * beginning.
   */
  @Override
  public void writeTo(BufferedSink sink) throws IOException {

    long total = 0;
    Source source = Okio.source(file);
    try {
      long read;
      while ((read = source.read(sink.buffer(), BUFFER_SIZE)) != -1) {
        total += read;
        sink.flush();
        listener.transferred(this, total, contentLength());
      }
    } finally {
      source.close();
    }
  }

}
