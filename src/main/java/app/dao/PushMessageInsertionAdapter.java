/*
 * Writes PushMessage objects into the pushMessage table for Room, replacing any existing row whose
 * key conflicts. createQuery supplies the column list, and bind fills its eleven placeholders from
 * one message in the same order.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.beans.message.CrmMessageType;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.PushMessage;

public final class PushMessageInsertionAdapter extends EntityInsertionAdapter<PushMessage> {
  /**
   * Reference to the owning DAO, set once in the constructor.
   */
  public final PushMessageDaoImpl dao;

  public PushMessageInsertionAdapter(final PushMessageDaoImpl dao, final AppDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  @NonNull
  public String createQuery() {
    // With INSERT OR REPLACE, a uniqueness conflict makes SQLite delete the existing row and
    // insert this one, so saving the same message again overwrites it.
    return "INSERT OR REPLACE INTO `pushMessage` (`uid`,`message_type`,`id`,`message_id`,`message_title`,`message_body`,`message_image`,`content`,`createTimestamp`,`read`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PushMessage value) {
    // A null uid binds SQL NULL instead of being unboxed, since unboxing null would throw.
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getUid());
    }
    final CrmMessageType _messageType = value.getMessageType();
    final String _tmp;
    // The message type is stored by its enum name, and a null type is stored as NULL.
    _tmp = _messageType != null ? _messageType.name() : null;
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    if (value.getId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getId());
    }
    if (value.getMessageId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMessageId());
    }
    if (value.getMessageTitle() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMessageTitle());
    }
    if (value.getMessageBody() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMessageBody());
    }
    if (value.getMessageImage() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getMessageImage());
    }
    if (value.getContent() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getContent());
    }
    // createTimestamp is bound directly with no null branch, unlike the fields above.
    stmt.bindLong(9, value.getCreateTimestamp());
    final int _tmp_1;
    // SQLite has no boolean type, so read is stored as an integer, with true as 1 and false as 0;
    // visible below uses the same mapping.
    _tmp_1 = value.getRead() ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.getVisible() ? 1 : 0;
    stmt.bindLong(11, _tmp_2);
  }
}
