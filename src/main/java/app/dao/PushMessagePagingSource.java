/*
 * Turns pages of push-message rows into PushMessage objects for the Paging library. Room's
 * LimitOffsetPagingSource runs the query one page at a time with a limit and an offset, then
 * passes each page's cursor to convertRows, which maps it column by column.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.norlabex.mars.beans.message.CrmMessageType;
import com.norlabex.mars.persistence.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

public final class PushMessagePagingSource extends LimitOffsetPagingSource<PushMessage> {
   public final PushMessageDaoImpl dao;

   /**
    * The table names tell the base class which tables to watch. A change to any of them
    * invalidates this source so the pager loads fresh pages.
    */
   public PushMessagePagingSource(PushMessageDaoImpl dao, RoomSQLiteQuery query, RoomDatabase database, String... tableNames) {
      super(query, database, tableNames);
      this.dao = dao;
   }

   @NonNull
   @Override
   public List<PushMessage> convertRows(@NonNull Cursor cursor) {
    // Indexes are resolved by name for each page, so a column that is absent throws
    // IllegalArgumentException and fails that page load.
    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
    int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(cursor, "message_title");
    int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
    int _cursorIndexOfMessageImage = CursorUtil.getColumnIndexOrThrow(cursor, "message_image");
    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "createTimestamp");
    int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(cursor, "read");
    int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
      final List<PushMessage> _result = new ArrayList<PushMessage>(cursor.getCount());
      while(cursor.moveToNext()) {
        final PushMessage _item;
        final Integer _tmpUid;
        if (cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = cursor.getInt(_cursorIndexOfUid);
        }
        final CrmMessageType _tmpMessageType;
        final String _tmpMessageTypeName;
        if (cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageTypeName = null;
        } else {
          _tmpMessageTypeName = cursor.getString(_cursorIndexOfMessageType);
        }
        // message_type stores the enum constant's exact name. valueOf rejects anything else, such
        // as a lower-case or misspelled name, with IllegalArgumentException, which fails the whole
        // page. A NULL column becomes a null type instead.
        _tmpMessageType = _tmpMessageTypeName != null ? CrmMessageType.valueOf(_tmpMessageTypeName) : null;
        final String _tmpId;
        if (cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = cursor.getString(_cursorIndexOfId);
        }
        final String _tmpMessageId;
        if (cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpMessageTitle;
        if (cursor.isNull(_cursorIndexOfMessageTitle)) {
          _tmpMessageTitle = null;
        } else {
          _tmpMessageTitle = cursor.getString(_cursorIndexOfMessageTitle);
        }
        final String _tmpMessageBody;
        if (cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = cursor.getString(_cursorIndexOfMessageBody);
        }
        final String _tmpMessageImage;
        if (cursor.isNull(_cursorIndexOfMessageImage)) {
          _tmpMessageImage = null;
        } else {
          _tmpMessageImage = cursor.getString(_cursorIndexOfMessageImage);
        }
        final String _tmpContent;
        if (cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpCreateTimestamp;
        // The timestamp is read as a primitive long without an isNull check, unlike the nullable
        // text columns above.
        _tmpCreateTimestamp = cursor.getLong(_cursorIndexOfCreateTimestamp);
        final boolean _tmpRead;
        final int _tmpReadFlag;
        _tmpReadFlag = cursor.getInt(_cursorIndexOfRead);
        // Flags are stored as integers: 0 maps to false and any other value, such as 1, maps to
        // true; visible below follows the same rule.
        _tmpRead = _tmpReadFlag != 0;
        final boolean _tmpVisible;
        final int _tmpVisibleFlag;
        _tmpVisibleFlag = cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmpVisibleFlag != 0;
        // Arguments are positional and must follow the PushMessage constructor's order.
        _item = new PushMessage(_tmpUid,_tmpMessageType,_tmpId,_tmpMessageId,_tmpMessageTitle,_tmpMessageBody,_tmpMessageImage,_tmpContent,_tmpCreateTimestamp,_tmpRead,_tmpVisible);
        _result.add(_item);
      }
      return _result;
  }
}
