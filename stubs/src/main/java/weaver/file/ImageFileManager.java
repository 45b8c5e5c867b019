package weaver.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import weaver.conn.RecordSet;

/**
 * Stand-in for the host platform's file store: files are kept in the folder named by the
 * setting host.files (default data/files) and listed in the imagefile table.
 */
public class ImageFileManager {

    private String imageFileName = "";
    private String fileRealPath = "";

    /** Stores the stream as a new file and answers its imagefileid. */
    public int saveImageFile(InputStream in, String fileName) throws IOException {
        File dir = new File(System.getProperty("host.files", "data/files")).getAbsoluteFile();
        Files.createDirectories(dir.toPath());
        File file = new File(dir, UUID.randomUUID().toString());
        long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        RecordSet rs = new RecordSet();
        rs.executeUpdate("insert into imagefile (imagefilename, filerealpath, filesize) values (?, ?, ?)",
                fileName, file.getPath(), size);
        rs.executeQuery("select imagefileid from imagefile where filerealpath = ?", file.getPath());
        if (!rs.next()) {
            throw new IOException("file not stored: " + rs.getExceptionMsg());
        }
        return rs.getInt("imagefileid");
    }

    public void getImageFileInfoById(int imageFileId) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select imagefilename, filerealpath from imagefile where imagefileid = ?", imageFileId);
        rs.next();
        imageFileName = rs.getString("imagefilename");
        fileRealPath = rs.getString("filerealpath");
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getFileRealPath() {
        return fileRealPath;
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(fileRealPath);
        } catch (IOException e) {
            return null;
        }
    }
}
