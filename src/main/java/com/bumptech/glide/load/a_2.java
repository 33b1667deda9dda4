/*
 * Asks a list of image-header parsers, in order, for an image's orientation or type. The image can
 * come from a rewindable file descriptor, an input stream or a ByteBuffer. c and g hold the loop,
 * and the first result that is not a miss wins. f_2 and g_2 wrap each per-parser call so that
 * every source can set up and restore its input around it.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BufferPool;

public final class a_2 {
  /**
   * One orientation lookup against a parser; -1 is the miss value that makes c try the next
   * parser.
   */
  private interface f_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * The type lookup counterpart, with UNKNOWN as the miss value.
   */
  private interface g_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Each parser gets its own buffered stream over the rewound descriptor. The rewind in finally
   * returns the descriptor to its start for the next parser and for later readers, even when a
   * parser throws.
   */
  public static int a(final List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final BufferPool byteArrayPool)
      throws IOException {
    return c(parsers, new f_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is =
              new RecyclableBufferedInputStream(new FileInputStream(
                  rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static int b(final List<ImageHeaderParser> parsers,
      InputStream is, final BufferPool byteArrayPool) throws IOException {
    // A null stream gives -1 without asking any parser.
    if (is == null) {
      return -1;
    }

    // The stream is wrapped so that mark and reset are available, with the pool supplying the
    // buffer.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Each parser reads from the mark and the stream is reset afterwards.
    is.mark(5 * 1024 * 1024);

    // An effectively final copy for the anonymous class, since is may have been reassigned above.
    final InputStream finalIs = is;
    return c(parsers, new f_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(finalIs, byteArrayPool);
        } finally {
          // The stream is reset even if the parser throws, so the next parser starts again at the
          // mark.
          finalIs.reset();
        }
      }
    });
  }

  /**
   * Parsers after the first non -1 result are skipped. An empty list gives -1, and an IOException
   * from any parser ends the search.
   */
  private static int c(List<ImageHeaderParser> parsers,
      f_2 operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = operation.a(parser);
      if (result != -1) {
        return result;
      }
    }

    return -1;
  }

  /**
   * The type lookup on a descriptor, using the same fresh-stream-and-rewind steps as a.
   */
  public static ImageHeaderParser.ImageType d(
      final List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final BufferPool byteArrayPool)
      throws IOException {
    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is =
              new RecyclableBufferedInputStream(new FileInputStream(
                  rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers,
      InputStream is, final BufferPool byteArrayPool) throws IOException {
    // A null stream gives UNKNOWN without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Each parser reads from the mark and the stream is reset afterwards.
    is.mark(5 * 1024 * 1024);

    final InputStream finalIs = is;
    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(finalIs);
        } finally {
          finalIs.reset();
        }
      }
    });
  }

  /**
   * The same buffer object is handed to each parser, and no position reset happens here between
   * them.
   */
  public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        return parser.getType(byteBuffer);
      }
    });
  }

  /**
   * Returns the first type other than UNKNOWN; an empty list gives UNKNOWN.
   */
  private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers,
      g_2 operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType result = operation.a(parser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
