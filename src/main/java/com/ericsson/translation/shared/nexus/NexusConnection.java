/*
 * Uploads translation files to a remote HTTP repository and downloads them from it, using one
 * Apache HttpClient built when the object is constructed and reused for every request. The boolean
 * constructor picks one of two fixed repository URL and directory pairs, and the no-argument form
 * picks the non-test pair. Upload POSTs the file's bytes to the TranslationFile's own URL with a
 * Basic authorization header and accepts only status 201. Download GETs that URL, accepts only
 * 200, and returns the whole body as a byte array. I/O errors, bad URIs and unexpected statuses
 * are all reported as TranslationStorageException.
 */
package com.ericsson.translation.shared.nexus;

import com.ericsson.translation.shared.TranslationCommonUtils;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationStorageException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles connections to the Nexus server to upload and download translation files
 */
public class NexusConnection {

  private static final Logger LOG = LoggerFactory.getLogger(NexusConnection.class);
  private static final String USER = "<NEXUS_USER>";
  private static final String PASSWORD = "<NEXUS_PASSWORD>";
  private static final String TEST_NEXUS_REPO = "https://nexus.example:8443/nexus/content/repositories/Releases/translations/dev";
  private static final String TEST_NEXUS_REPO_DIR = "translations/dev";
  private static final String NEXUS_REPO = "https://nexus.example:8443/nexus/content/repositories/Releases/translations/production";
  private static final String NEXUS_REPO_DIR = "translations/production";
  private static final int HTTP_TIMEOUT_MS = 60000;

  /**
   * Computed once when the class loads: the Base64 form of "user:password" as the HTTP Basic
   * scheme requires, sent on every upload.
   */
  private static final String ENCODED_AUTHENTICATION = Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes());

  /**
   * Assigned only by the constructor, so one client and its connection pool serve all uploads and
   * downloads made through this instance.
   */
  private HttpClient httpClient;
  /**
   * Used only in log and error messages and by the getter; requests go to the URL carried by each
   * TranslationFile.
   */
  private final String nexusRepo;
  private final String nexusDir;

  /**
   * Default constructor for NexusConnection.
   */
  public NexusConnection() {
    this(false);
  }

  /**
   * Constructor for NexusConnection.
   *
   * @param testNexus
   *          if set to true, then use the Nexus dev environment
   */
  public NexusConnection(final boolean testNexus) {
    // The repository URL and directory are always chosen together, so the getters never return a
    // mixed pair.
    if (testNexus) {
      nexusRepo = TEST_NEXUS_REPO;
      nexusDir = TEST_NEXUS_REPO_DIR;
    } else {
      nexusRepo = NEXUS_REPO;
      nexusDir = NEXUS_REPO_DIR;
    }
    LOG.info("----------------------------------------------------------");
    LOG.info(TranslationCommonUtils.getMessage("Nexus Repo URL: ", nexusRepo));
    LOG.info("Nexus username: " + USER);
    this.httpClient = createHttpClient();
    LOG.info("----------------------------------------------------------");
  }

  /**
   * Uploads a translation file to Nexus server
   *
   * @param translationFile
   *          File to upload
   * @throws TranslationStorageException
   *           if the file was not uploaded properly
   */
  public void uploadFile(final TranslationFile translationFile) throws TranslationStorageException {
    // The target URL is taken from the TranslationFile, so the caller must already have set it to
    // a location under the repository.
    final String fileUrl = translationFile.getUrl().toString();
    LOG.info(TranslationCommonUtils.getMessage("==> Upload translation file to URL: ", fileUrl, " File: ", translationFile.getFile().getName()));
    try {
      final HttpPost uploadPost = new HttpPost(fileUrl);
      uploadPost.setHeader("Cache-Control", "no-cache");
      uploadPost.setHeader("Connection", "Keep-Alive");
      uploadPost.setHeader("Authorization", "Basic " + NexusConnection.ENCODED_AUTHENTICATION);

      // FileEntity streams the file from disk when the request is sent, so the file must still
      // exist when execute runs.
      uploadPost.setEntity(new FileEntity(translationFile.getFile()));

      final HttpResponse response = httpClient.execute(uploadPost);
      // The body is not used; consuming it hands the connection back to the client's pool.
      EntityUtils.consume(response.getEntity());

      // Any other code fails the upload, including 200 or 204, because the status is compared to
      // 201 Created exactly.
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
        throw new TranslationStorageException(
            "Bad Status:" + response.getStatusLine() + ", from Nexus while uploading file " + translationFile.getFile().getName());
      }
    } catch (IOException | IllegalArgumentException e) {
      // IllegalArgumentException is caught because building the request from a malformed URL
      // string raises it rather than an IOException.
      throw new TranslationStorageException("Could not upload translation file to Nexus server " + nexusRepo + ". " + e.getMessage());
    }
  }

  /**
   * Downloads a translation file from the Nexus server
   *
   * @param file
   *          information for file to download
   * @return data for file downloaded
   *
   * @throws TranslationStorageException
   *           if file was not downloaded properly
   */
  public byte[] download(final TranslationFile file) throws TranslationStorageException {
    LOG.info(TranslationCommonUtils.getMessage("Start download translation file from Nexus. File information: ", file.toString()));

    // Unlike the upload, this request carries no Authorization header.
    final HttpGet getFile = new HttpGet(file.getUrl().toString());

    try {
      final HttpResponse response = httpClient.execute(getFile);
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        // The unused error body is consumed before throwing so that the connection goes back to
        // the pool.
        EntityUtils.consume(response.getEntity());
        throw new TranslationStorageException(
            "Bad Status: " + response.getStatusLine() + ", from Nexus while downloading file from " + file.getUrl().toString());
      }

      // Only a 200 response reaches here; its whole body is read into memory.
      return getData(response);

    } catch (IOException | IllegalArgumentException e) {
      throw new TranslationStorageException("Could not download translation file from Nexus server " + nexusRepo + ". " + e.getMessage());
    }
  }

  /**
   * Get Nexus url repo
   *
   * @return url repo
   */
  public String getNexusRepo() {
    return nexusRepo;
  }

  /**
   * Get Nexus directory
   *
   * @return Nexus directory
   */
  public String getNexusDir() {
    return nexusDir;
  }

  /**
   * Copies the response body one byte at a time through a buffer into memory until end of stream;
   * an empty body gives a zero-length array.
   */
  private byte[] getData(final HttpResponse httpResponse) throws IOException {
    final InputStream inputStream = new BufferedInputStream(httpResponse.getEntity().getContent());
    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int data;
    while ((data = inputStream.read()) != -1) { // NOSONAR
      outputStream.write(data);
    }
    return outputStream.toByteArray();
  }

  private HttpClient createHttpClient() {
    LOG.info("Creating HttpClient");
    LOG.info("HttpClient timeout: " + HTTP_TIMEOUT_MS + "ms");
    LOG.info(TranslationCommonUtils.getMessage("HttpClient proxyHost: ", System.getProperty("https.proxyHost")));
    LOG.info(TranslationCommonUtils.getMessage("HttpClient ProxyPort: ", System.getProperty("https.proxyPort")));

    // All three waits use 60000 ms: opening the connection, getting a connection from the pool,
    // and inactivity between packets while reading.
    final RequestConfig config = RequestConfig.custom()
        .setConnectTimeout(HTTP_TIMEOUT_MS)
        .setConnectionRequestTimeout(HTTP_TIMEOUT_MS)
        .setSocketTimeout(HTTP_TIMEOUT_MS)
        .build();

    // useSystemProperties makes the client honour standard JVM settings such as the
    // https.proxyHost and https.proxyPort values logged above.
    return HttpClientBuilder.create().setDefaultRequestConfig(config).useSystemProperties().build();
  }
}
