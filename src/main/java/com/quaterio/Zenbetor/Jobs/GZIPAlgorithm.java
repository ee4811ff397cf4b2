package com.quaterio.Zenbetor.Jobs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Static helpers for in-memory GZIP round trips.
 */
public class GZIPAlgorithm {

    /**
     * Empty entry point; running it does nothing.
     */
    public static void main(String[] args) {
    }


    //GZIP 압축 메소드
    public static byte[] compress(byte[] data) throws IOException {
        //ByteArrayOutputStream을 선언함
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //byteArrayOutputStream을 인자로 하여 GZIPOutputStream, gZipOutputStream 을 선언함
        GZIPOutputStream gZipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        //gZipOutputStream에 data를 write함
        gZipOutputStream.write(data);
        //gZipOutputStream 객체 종료
        gZipOutputStream.close();
        //byteArrayOutputStream에서 압축결과를 바이트 배열로 반환
        byte[] result = byteArrayOutputStream.toByteArray();
        //ByteArrayOutputStream 객체 종료
        byteArrayOutputStream.close();

        // The bytes are taken only after the GZIP stream is closed, since closing writes the final
        // block and trailer. Reading earlier would give an incomplete stream.
        return result;
    }

    //GZIP 압축해제 메소드
    public static String decompress(byte[] data) throws IOException {
        //ByteArrayInputStream을 선언하고, 입력은 data로 설정
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        //byteArrayInputStream를 인자로 하는 GZIPInputStream, gZipInputStream선언
        GZIPInputStream gZipInputStream = new GZIPInputStream(byteArrayInputStream);
        //BufferedReader, bufferedReader선언
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gZipInputStream, "UTF-8"));
        //StringBuilder, stringBuilder 선언
        StringBuilder stringBuilder = new StringBuilder();

        // readLine strips line breaks, so multi-line text comes back joined with no separators.
        // The input must decode as UTF-8, and data that is not GZIP throws IOException when the
        // stream is built.
        String temp;
        //읽을 데이터가 없을 때까지 반복하면서 stringBuilder에 저장
        try {
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
            }
        } finally {
            bufferedReader.close();
            gZipInputStream.close();
            byteArrayInputStream.close();
        }

        //stringBuilder를 문자열로 변환해 반환
        return stringBuilder.toString();
    }

}
