/*
 * Holds one of several unrelated kinds of data in a single Object payload. The final type field
 * records which constructor filled it, and size serves as a count, cursor, state or brand
 * depending on that kind. Most instance methods cast payload to the one type they expect, so each
 * works only on an instance built by the matching constructor and otherwise throws
 * ClassCastException. The static methods create and check the Room schema for four entity tables.
 * The other methods read variable-length integers from an ExtractorInput, grow and index a long
 * array, report image format support and describe file brands in toString.
 */
package app.support;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.google.common.base.Preconditions;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.media3.extractor.ExtractorInput;
import extractor.ViewListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import buffer.ParsableByteArray;
import androidx.media3.common.util.Util;
import guava.ImmutableIntArray;
import mp4.Atom;

import accessibility.ViewCallback;

import io.lift.app.storage.StorageDatabase_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.media3.exoplayer.RendererCapabilities;

/**
 * The constructors set these type codes: 5 for the byte buffer, 2 for the long array, 0 for
 * Entry[], 3 for a Context, 8 for the database, 9 for a list and 6 for brands. The three-argument
 * constructor takes any code and payload as given.
 */
public final class AppDataHolder implements ViewListener, ViewCallback {
   public final int type;
   /**
    * Its meaning depends on the kind. For the long array it is the number of used slots.
    * readVarLong adds each read length to it. hasNext treats it as a position in the list. For
    * brands it holds the major brand, and onLongClick passes it as a sheet state.
    */
   public int size;
   public Object payload;

   public AppDataHolder() {
      type = 5;
      payload = new ParsableByteArray(8);
   }

   /**
    * Uses CREATE TABLE IF NOT EXISTS, so running it on a database that already has these tables
    * keeps their rows. INSERT OR REPLACE rewrites the single room_master_table row holding the
    * identity hash. The column lists here must match validateTables, or a freshly created database
    * fails validation.
    */
   public static void createTables(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`contentId` TEXT NOT NULL, `contentType` TEXT, `title` TEXT, `poster` TEXT, `year` TEXT, `payloadJson` TEXT NOT NULL, `ownerType` TEXT NOT NULL, `accountId` TEXT, `addedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `source` TEXT NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`contentId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`contentId` TEXT NOT NULL, `contentType` TEXT, `title` TEXT, `poster` TEXT, `lastEventType` TEXT NOT NULL, `season` INTEGER, `episode` TEXT, `payloadJson` TEXT NOT NULL, `ownerType` TEXT NOT NULL, `accountId` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `source` TEXT NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`contentId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `playback_progress` (`progressKey` TEXT NOT NULL, `contentId` TEXT NOT NULL, `contentType` TEXT, `kind` TEXT, `season` INTEGER, `episode` TEXT, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `payloadJson` TEXT NOT NULL, `ownerType` TEXT NOT NULL, `accountId` TEXT, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `source` TEXT NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`progressKey`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_filters` (`key` TEXT NOT NULL, `valueJson` TEXT NOT NULL, `ownerType` TEXT NOT NULL, `accountId` TEXT, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `source` TEXT NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`key`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a383d4befe0f08a4dc1f29c623abba6')");
   }

   /**
    * Builds the expected TableInfo for each table and compares it with what TableInfo.read finds,
    * in the order favorites, history, playback_progress, catalog_filters. At the first mismatch it
    * returns a failed result whose message shows both versions. In every column entry the leading
    * 1 appears only on the column named in PRIMARY KEY, and the final flag is true exactly where
    * createTables writes NOT NULL.
    */
   public static RoomOpenHelper.ValidationResult validateTables(SupportSQLiteDatabase db) {
      HashMap<String, TableInfo.Column> favoritesColumns = new HashMap<>(13);
      favoritesColumns.put("contentId", new TableInfo.Column(1, 1, "contentId", "TEXT", null, true));
      favoritesColumns.put("contentType", new TableInfo.Column(0, 1, "contentType", "TEXT", null, false));
      favoritesColumns.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, false));
      favoritesColumns.put("poster", new TableInfo.Column(0, 1, "poster", "TEXT", null, false));
      favoritesColumns.put("year", new TableInfo.Column(0, 1, "year", "TEXT", null, false));
      favoritesColumns.put("payloadJson", new TableInfo.Column(0, 1, "payloadJson", "TEXT", null, true));
      favoritesColumns.put("ownerType", new TableInfo.Column(0, 1, "ownerType", "TEXT", null, true));
      favoritesColumns.put("accountId", new TableInfo.Column(0, 1, "accountId", "TEXT", null, false));
      favoritesColumns.put("addedAt", new TableInfo.Column(0, 1, "addedAt", "INTEGER", null, true));
      favoritesColumns.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
      favoritesColumns.put("deletedAt", new TableInfo.Column(0, 1, "deletedAt", "INTEGER", null, false));
      favoritesColumns.put("source", new TableInfo.Column(0, 1, "source", "TEXT", null, true));
      favoritesColumns.put("syncState", new TableInfo.Column(0, 1, "syncState", "TEXT", null, true));
      // Empty because the CREATE statement declares no foreign keys or indices; adding either
      // there needs a matching entry here.
      HashSet favoritesForeignKeys = new HashSet<>(0);
      HashSet favoritesIndices = new HashSet<>(0);
      TableInfo favoritesExpected = new TableInfo("favorites", favoritesColumns, favoritesForeignKeys, favoritesIndices);
      TableInfo favoritesFound = TableInfo.read(db, "favorites");
      // Any column that is missing, extra or different in type, nullability or key position makes
      // the two unequal.
      if (!favoritesExpected.equals(favoritesFound)) {
         return new RoomOpenHelper.ValidationResult("favorites(io.lift.app.storage.FavoriteEntity).\n Expected:\n" + favoritesExpected + "\n Found:\n" + favoritesFound, false);
      } else {
         HashMap<String, TableInfo.Column> historyColumns = new HashMap<>(15);
         historyColumns.put("contentId", new TableInfo.Column(1, 1, "contentId", "TEXT", null, true));
         historyColumns.put("contentType", new TableInfo.Column(0, 1, "contentType", "TEXT", null, false));
         historyColumns.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, false));
         historyColumns.put("poster", new TableInfo.Column(0, 1, "poster", "TEXT", null, false));
         historyColumns.put("lastEventType", new TableInfo.Column(0, 1, "lastEventType", "TEXT", null, true));
         historyColumns.put("season", new TableInfo.Column(0, 1, "season", "INTEGER", null, false));
         historyColumns.put("episode", new TableInfo.Column(0, 1, "episode", "TEXT", null, false));
         historyColumns.put("payloadJson", new TableInfo.Column(0, 1, "payloadJson", "TEXT", null, true));
         historyColumns.put("ownerType", new TableInfo.Column(0, 1, "ownerType", "TEXT", null, true));
         historyColumns.put("accountId", new TableInfo.Column(0, 1, "accountId", "TEXT", null, false));
         historyColumns.put("createdAt", new TableInfo.Column(0, 1, "createdAt", "INTEGER", null, true));
         historyColumns.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
         historyColumns.put("deletedAt", new TableInfo.Column(0, 1, "deletedAt", "INTEGER", null, false));
         historyColumns.put("source", new TableInfo.Column(0, 1, "source", "TEXT", null, true));
         historyColumns.put("syncState", new TableInfo.Column(0, 1, "syncState", "TEXT", null, true));
         HashSet historyForeignKeys = new HashSet<>(0);
         HashSet historyIndices = new HashSet<>(0);
         TableInfo historyExpected = new TableInfo("history", historyColumns, historyForeignKeys, historyIndices);
         TableInfo historyFound = TableInfo.read(db, "history");
         if (!historyExpected.equals(historyFound)) {
            return new RoomOpenHelper.ValidationResult("history(io.lift.app.storage.HistoryEntity).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound, false);
         } else {
            HashMap<String, TableInfo.Column> progressColumns = new HashMap<>(15);
            progressColumns.put("progressKey", new TableInfo.Column(1, 1, "progressKey", "TEXT", null, true));
            progressColumns.put("contentId", new TableInfo.Column(0, 1, "contentId", "TEXT", null, true));
            progressColumns.put("contentType", new TableInfo.Column(0, 1, "contentType", "TEXT", null, false));
            progressColumns.put("kind", new TableInfo.Column(0, 1, "kind", "TEXT", null, false));
            progressColumns.put("season", new TableInfo.Column(0, 1, "season", "INTEGER", null, false));
            progressColumns.put("episode", new TableInfo.Column(0, 1, "episode", "TEXT", null, false));
            progressColumns.put("positionMs", new TableInfo.Column(0, 1, "positionMs", "INTEGER", null, true));
            progressColumns.put("durationMs", new TableInfo.Column(0, 1, "durationMs", "INTEGER", null, true));
            progressColumns.put("payloadJson", new TableInfo.Column(0, 1, "payloadJson", "TEXT", null, true));
            progressColumns.put("ownerType", new TableInfo.Column(0, 1, "ownerType", "TEXT", null, true));
            progressColumns.put("accountId", new TableInfo.Column(0, 1, "accountId", "TEXT", null, false));
            progressColumns.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
            progressColumns.put("deletedAt", new TableInfo.Column(0, 1, "deletedAt", "INTEGER", null, false));
            progressColumns.put("source", new TableInfo.Column(0, 1, "source", "TEXT", null, true));
            progressColumns.put("syncState", new TableInfo.Column(0, 1, "syncState", "TEXT", null, true));
            HashSet progressForeignKeys = new HashSet<>(0);
            HashSet progressIndices = new HashSet<>(0);
            TableInfo progressExpected = new TableInfo("playback_progress", progressColumns, progressForeignKeys, progressIndices);
            TableInfo progressFound = TableInfo.read(db, "playback_progress");
            if (!progressExpected.equals(progressFound)) {
               return new RoomOpenHelper.ValidationResult("playback_progress(io.lift.app.storage.PlaybackProgressEntity).\n Expected:\n" + progressExpected + "\n Found:\n" + progressFound, false);
            } else {
               HashMap<String, TableInfo.Column> filterColumns = new HashMap<>(8);
               filterColumns.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
               filterColumns.put("valueJson", new TableInfo.Column(0, 1, "valueJson", "TEXT", null, true));
               filterColumns.put("ownerType", new TableInfo.Column(0, 1, "ownerType", "TEXT", null, true));
               filterColumns.put("accountId", new TableInfo.Column(0, 1, "accountId", "TEXT", null, false));
               filterColumns.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
               filterColumns.put("deletedAt", new TableInfo.Column(0, 1, "deletedAt", "INTEGER", null, false));
               filterColumns.put("source", new TableInfo.Column(0, 1, "source", "TEXT", null, true));
               filterColumns.put("syncState", new TableInfo.Column(0, 1, "syncState", "TEXT", null, true));
               HashSet filterForeignKeys = new HashSet<>(0);
               HashSet filterIndices = new HashSet<>(0);
               TableInfo filterExpected = new TableInfo("catalog_filters", filterColumns, filterForeignKeys, filterIndices);
               TableInfo filterFound = TableInfo.read(db, "catalog_filters");
               if (!filterExpected.equals(filterFound)) {
                  return new RoomOpenHelper.ValidationResult("catalog_filters(io.lift.app.storage.CatalogFilterEntity).\n Expected:\n" + filterExpected + "\n Found:\n" + filterFound, false);
               } else {
                  return new RoomOpenHelper.ValidationResult(null, true);
               }
            }
         }
      }
   }

   /**
    * Moves the BottomSheetBehavior held in payload to the state stored in size, and returns true
    * so the long click counts as consumed.
    */
   @Override
   public final boolean onLongClick(View view) {
      ((BottomSheetBehavior)this.payload).setState(this.size);
      return true;
   }

   // Reads a variable-length integer: the position of the first set bit gives the count of extra bytes.
   public final long readVarLong(ExtractorInput input) throws IOException {
      // Uses the eight-byte buffer from the no-argument constructor: byte 0 holds the length
      // marker and bytes 1 to extraBytes hold the rest.
      byte[] data = ((ParsableByteArray)this.payload).data;
      input.readFully(data, 0, 1);
      int firstByte = ((ParsableByteArray)this.payload).data[0] & 255;
      // A zero first byte has no set bit to mark a length, so it returns Long.MIN_VALUE without
      // reading further and without changing size.
      if(firstByte == 0) {
         return Long.MIN_VALUE;
      } else {
         int mask = 128;
         int extraBytes = 0;

         // Counts zero bits from the top. Example: first byte 0x40 stops with mask 0x40 and
         // extraBytes 1, while 0x81 stops at once with extraBytes 0. A non-zero byte limits
         // extraBytes to 7, which fits the eight-byte buffer.
         while((firstByte & mask) == 0) {
            mask >>= 1;
            ++extraBytes;
         }

         // Clears the marker bit and keeps the lower bits as the high part of the value: 0x40
         // gives 0 and 0x81 gives 1. For 0x40 followed by 0x05, the loop then yields 5.
         long value = firstByte & ~mask;
         input.readFully(((ParsableByteArray)this.payload).data, 1, extraBytes);

         for(int index = 0; index < extraBytes; ++index) {
            // Accumulates in a long, so up to seven extra bytes keep every bit.
            value = (value << 8) + (((ParsableByteArray)this.payload).data[index + 1] & 255);
         }

         // Totals the bytes consumed across calls; the 0x40 0x05 example adds 2.
         this.size += extraBytes + 1;
         return value;
      }
   }

   /**
    * Appends to the array from the capacity constructor, doubling the length when it is full. With
    * size 4 and length 4, the array grows to 8 and the value goes into slot 4.
    */
   public final void add(long value) {
      int count = this.size;
      Object values = this.payload;
      if(count == ((long[])values).length) {
         this.payload = Arrays.copyOf((long[])values, count * 2);
      }

      ((long[])this.payload)[this.size++] = value;
   }

   /**
    * Grows at most once, to the larger of double the length and the exact need. Length 4, size 3
    * and ten new values give max(8, 13) = 13.
    */
   public final void addAll(long[] values) {
      int newSize = this.size + values.length;
      long[] current = ((long[])this.payload);
      if(newSize > current.length) {
         this.payload = Arrays.copyOf(current, Math.max(current.length * 2, newSize));
      }

      System.arraycopy(values, 0, (long[])this.payload, this.size, values.length);
      this.size = newSize;
   }

   public final long get(int index) {
      // Checks against size rather than array length, so slots created by growth but never filled
      // stay out of reach.
      if(index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.size);
      } else {
         return ((long[])this.payload)[index];
      }
   }

   /**
    * Treats size as a position in the list held by payload. The list constructor leaves size at 0,
    * so a non-empty list starts with an item pending.
    */
   public final boolean hasNext() {
      return this.size < ((List)this.payload).size();
   }

   /**
    * Reports support as an image renderer. A missing or non-image MIME type gets support 0,
    * FORMAT_UNSUPPORTED_TYPE. Images accepted for this API level get 4, FORMAT_HANDLED, and any
    * other image gets 1, FORMAT_UNSUPPORTED_SUBTYPE. Example: image/heic on API 25 takes case 1,
    * fails the SDK check and returns support 1.
    */
   public final int getImageSupport(Format request) {
      String mimeType = request.sampleMimeType;
      if(mimeType != null && MimeTypes.isImage(mimeType)) {
         String deviceInfo = Util.DEVICE_DEBUG_INFO;
         String imageMimeType = request.sampleMimeType;
         int format = -1;
         // Maps the MIME string to a local case number so the second switch can group formats by
         // the API level they need; image types not listed keep -1.
         switch(imageMimeType) {
         case "image/avif":
            format = 0;
            break;
         case "image/heic":
            format = 1;
            break;
         case "image/heif":
            format = 2;
            break;
         case "image/jpeg":
            format = 3;
            break;
         case "image/webp":
            format = 4;
            break;
         case "image/bmp":
            format = 5;
            break;
         case "image/png":
            format = 6;
            break;
         default:
            break;
         }

         switch(format) {
         case 0:
            // AVIF is only handled from API 34 on
            if(Build.VERSION.SDK_INT >= 34) {
               return RendererCapabilities.create(4, 0, 0, 0);
            }
            break;
         case 1:
         case 2:
            // HEIC and HEIF are only handled from API 26 on
            if(Build.VERSION.SDK_INT >= 26) {
               return RendererCapabilities.create(4, 0, 0, 0);
            }
            break;
         case 3:
         case 4:
         case 5:
         case 6:
            return RendererCapabilities.create(4, 0, 0, 0);
         default:
            break;
         }

         return RendererCapabilities.create(1, 0, 0, 0);
      } else {
         return RendererCapabilities.create(0, 0, 0, 0);
      }
   }

   @Override
   public final String toString() {
      // Only type 6, the brands kind, has custom text; every other type falls back to
      // Object.toString.
      switch(type) {
      case 6:
         ArrayList list = new ArrayList(((ImmutableIntArray)payload).end);

         for(int index = 0; index < ((ImmutableIntArray)payload).end; ++index) {
            // Kept inside the loop so an ImmutableIntArray whose end exceeds its array fails with a clear
            // index error.
            Preconditions.checkElementIndex(index, ((ImmutableIntArray)payload).end);
            list.add(Atom.getAtomTypeString(((ImmutableIntArray)payload).array[index]));
         }

         // The major brand from size and each compatible brand are passed through
         // Atom.getAtomTypeString rather than printed as raw ints.
         return "UnsupportedBrands{major=" + Atom.getAtomTypeString(size) + ", compatible=" + list + "}";
      default:
         return super.toString();
      }
   }

   public AppDataHolder(int capacity) {
      type = 2;
      payload = new long[capacity];
   }

   /**
    * The only constructor that accepts an arbitrary payload, for example the BottomSheetBehavior
    * that onLongClick expects.
    */
   public AppDataHolder(int size, int type, Object payload) {
      this.type = type;
      this.payload = payload;
      this.size = size;
   }

   /**
    * size comes from the caller and is not derived from the array length.
    */
   public AppDataHolder(int size, Entry[] entries) {
      type = 0;
      this.size = size;
      this.payload = entries;
   }

   public AppDataHolder(Context context) {
      type = 3;
      // throws on a null context
      context.getClass();
      this.payload = context;
      size = -1;
   }

   public AppDataHolder(StorageDatabase_Impl database) {
      type = 8;
      this.payload = database;
      size = 1;
   }

   public AppDataHolder(ArrayList list) {
      type = 9;
      this.payload = list;
   }

   /**
    * Copies the array so later changes by the caller do not reach the stored brands; null and
    * empty both share ImmutableIntArray.EMPTY.
    */
   public AppDataHolder(int[] compatibleBrands, int majorBrand) {
      // The major brand goes into size, where toString reads it back.
      type = 6;
      this.size = majorBrand;
      ImmutableIntArray brands;
      if(compatibleBrands != null) {
         brands = compatibleBrands.length == 0 ? ImmutableIntArray.EMPTY : new ImmutableIntArray(Arrays.copyOf(compatibleBrands, compatibleBrands.length));
      } else {
         brands = ImmutableIntArray.EMPTY;
      }
      this.payload = brands;
   }
}
