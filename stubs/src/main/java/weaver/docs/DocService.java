package weaver.docs;

import java.util.UUID;

import weaver.conn.RecordSet;
import weaver.hrm.User;

/**
 * Stand-in for the host platform's document service: a document is a docdetail row that names
 * a stored file (imagefile) and its category.
 */
public class DocService {

    /** Creates a document for a stored file and answers its id. */
    public int createDoc(int secCategory, int imageFileId, String docSubject, User creator) throws Exception {
        String uuid = UUID.randomUUID().toString();
        RecordSet rs = new RecordSet();
        rs.executeUpdate("insert into docdetail (seccategory, imagefileid, docsubject, creater, createdate, uuid)"
                + " values (?, ?, ?, ?, current_timestamp, ?)", secCategory, imageFileId, docSubject, creator.getUID(), uuid);
        rs.executeQuery("select id from docdetail where uuid = ?", uuid);
        if (!rs.next()) {
            throw new Exception("document not created: " + rs.getExceptionMsg());
        }
        return rs.getInt("id");
    }
}
