/*
 * Static file helpers for a license store on disk. validateAndCreateDirectory sets up a missing
 * destination directory, either empty or seeded from a source tree. It does this by combining
 * listFilesForFolder, readFileAsString and writeFileAsString. The write helpers create a missing
 * parent directory and log failures instead of throwing; the timestamp overload also adds a
 * trailing LAST_UPDATED_ON line.
 */
package com.quaterio.license.library.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileHelper {
  public static final String MODE_LICENSE = "LICENSE";
  public static final String MODE_TOKEN = "TOKEN";

  private static final Logger LOGGER = LoggerFactory.getLogger(FileHelper.class);

  private FileHelper() {
    throw new IllegalStateException("This is an utility class");
  }

  /**
   * This method lists all the file in the given folder and returns the list of files
   *
   * @param folder of type File
   * @return listOfFiles of type List
   */
  public static List<File> listFilesForFolder(final File folder) {
    // Recurses into subdirectories and returns only plain files, so the result is a flat list. For
    // example, a folder holding a.txt and sub/b.txt yields [a.txt, b.txt]. When listFiles returns
    // null (not a directory, or an I/O error), the result is an empty list.
    List<File> listOfFiles = new ArrayList<>();
    if (folder.listFiles() != null) {
      for (final File fileEntry : folder.listFiles()) {
        if (fileEntry.isDirectory()) {
          listOfFiles.addAll(listFilesForFolder(fileEntry));
        } else {
          listOfFiles.add(fileEntry);
        }
      }
    }
    return listOfFiles;
  }

  /**
   * This method is used to read the file as string
   *
   * @param file of type File
   * @return a {@link String}
   */
  public static String readFileAsString(File file) throws IOException {
    if (file == null) {
      throw new IOException("File is null");
    }

    // The buffer is sized from file.length() cast to int, and the bytes are decoded as UTF-8 after
    // the stream is closed.
    byte[] buffer = new byte[(int) file.length()];
    try (BufferedInputStream f = new BufferedInputStream(new FileInputStream(file))) {
      f.read(buffer);
    }
    return new String(buffer, "UTF-8");
  }

  /**
   * Method to validate the destination directory and fill it from the source directory
   *
   * @param sourceDir
   * @param destinationDir
   */
  public static void validateAndCreateDirectory(String sourceDir, String destinationDir) {
    File destinationDirectory = new File(destinationDir);
    File sourceDirectory = new File(sourceDir);
    // Does nothing when the destination already exists, so existing content is never overwritten
    // here.
    if (!destinationDirectory.exists()) {
      if (!sourceDirectory.exists()) {
        try {
          // With no source, mkdirs creates the whole destination path, including any missing
          // parents.
          destinationDirectory.mkdirs();
        } catch (SecurityException e) {
          LOGGER.warn("Exception while creating directory in {}", destinationDirectory.getName());
        }
      } else {
        try {
          List<File> listOfFiles = listFilesForFolder(sourceDirectory);
          if (listOfFiles.isEmpty()) {
            // A source tree with no files, even in subfolders, creates only the last destination
            // level with mkdir.
            destinationDirectory.mkdir();
          } else {
            for (File fileName : listOfFiles) {
              // The name is taken from the last separator onward, separator included. Nested files
              // are therefore copied flat: for example, source/x/a.lic becomes destination/a.lic,
              // and a later file with the same name overwrites an earlier one.
              String filefinalName = fileName.getAbsolutePath().substring(fileName.getAbsolutePath().lastIndexOf(File.separator));
              writeFileAsString(new File(destinationDir + filefinalName), readFileAsString(fileName));
            }
          }
        } catch (SecurityException e) {
          LOGGER.warn("Exception while creating directory in {}", destinationDirectory.getName());
        } catch (IOException IOexception) {
          LOGGER.warn("Exception while reading license file in {}", destinationDirectory.getName());
        }
      }
    }
  }

  /**
   * Method to write the content to the given file
   *
   * @param file
   * @param content
   */
  public static void writeFileAsString(File file, String content) {
    String fileAbsPath = file.getAbsolutePath();
    int indexPos = fileAbsPath.lastIndexOf(File.separator);
    boolean isCreated = false;
    // The parent path is taken up to the last separator, and mkdir creates just that one level.
    File directory = new File(fileAbsPath.substring(0, indexPos));
    if (!directory.exists()) {
      LOGGER.info("creating directory {}", directory.getName());
      try {
        directory.mkdir();
        isCreated = true;
      } catch (SecurityException se) {
        LOGGER.warn("Exception while creating directory in {}", directory.getName());
      }
      if (isCreated) {
        LOGGER.info("Directory created {}", directory.getName());
      }
    }

    // FileOutputStream truncates an existing file. A write error is logged and not rethrown, so
    // callers cannot tell whether the write succeeded.
    try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
      out.write(content);
    } catch (IOException ex) {
      LOGGER.error("Exception while writing to file {} {}", file.getName(), ex);
    }
  }

  /**
   * Method to write content to File with timestamp
   *
   * @param file
   * @param content
   * @param updatedTimestamp
   */
  public static void writeFileAsString(File file, String content, Date updatedTimestamp) {
    String fileAbsPath = file.getAbsolutePath();
    int indexPos = fileAbsPath.lastIndexOf(File.separator);
    boolean isCreated = false;
    File directory = new File(fileAbsPath.substring(0, indexPos));
    if (!directory.exists()) {
      LOGGER.info("creating directory {}", directory.getName());
      try {
        directory.mkdir();
        isCreated = true;
      } catch (SecurityException se) {
        LOGGER.warn("Exception while creating directory in {}", directory.getName());
      }
      if (isCreated) {
        LOGGER.info("Directory created {}", directory.getName());
      }
    }

    try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
      out.write(content);
      // After the content comes a line break and then "LAST_UPDATED_ON : " followed by
      // Date.toString() of the timestamp, or "null" when none is given.
      out.newLine();
      out.append("LAST_UPDATED_ON : " + updatedTimestamp);
    } catch (IOException ex) {
      LOGGER.error("Exception while writing to file {} {}", file.getName(), ex);
    }
  }
}
