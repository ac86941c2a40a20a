/*
 * Static file helpers that create a file, test whether one exists, download a URL to disk, read
 * and write text, and replace a line. readFile and writeToFile share the static fileContent:
 * readFile appends a file's lines to it, and writeToFile writes new text followed by that
 * accumulated text. Reading first is therefore how old content is kept below new content.
 * fileContent is never reset, so each readFile call adds to what earlier calls gathered.
 */
package com.lorvano.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUtil {

	private static String fileContent = "";
	public static        BufferedReader reader;       //文件读取
	private static       String emptyText = "";

	//创建文件
	public static void createFile(File file) throws IOException{
		// createNewFile throws an IOException when the parent directory is missing, so callers
		// must create that directory first.
		if(!file.exists()){
			file.createNewFile();
			System.err.println(file + "已创建！");
		}
	}

	/* 检测文件是否已存在
	 * 
	 * @param	file	要检测的文件
	 * 
	 */
	public static boolean fileExists(File file){

		return file.exists();
	}
	
	//下载文件，目标文件已存在时不覆盖
	public static void downloadFile(String url_str, String target_filename, String target_path){	
		int byteSum = 0; 
		String tempURL = url_str;
		HttpGet request=new HttpGet(tempURL);
		HttpClient httpClient=new DefaultHttpClient();
		InputStream is = null;
		FileOutputStream fos = null;
			
		try{
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			is=entity.getContent();
			
			if(is!=null){
				
				File file=new File(target_path); 
				// mkdirs creates every missing parent of the target directory.
				if(!file.exists()){
					file.mkdirs();
				}  
                file = new File(target_path,target_filename);
				
				// An existing target is left untouched and the response body is not read.
				if(!file.exists()){
					fos = new FileOutputStream(file);
				
					byte[] buf = new byte[1024];  
                    int ch = -1;  
                    while((ch = is.read(buf)) != -1){  
                        fos.write(buf, 0, ch);  
                        byteSum += ch;  
                    }                  
				}
				
				if (fos != null) {  
					fos.flush();
                    fos.close();  
                    // Nulling fos after closing it keeps the finally block from closing it a
                    // second time.
                    fos = null;  
                }  
			}
		}catch(Exception e){
			// Every failure, network or disk, is only logged, so the caller cannot tell whether
			// the file was written.
			android.util.Log.e("FileError", e.toString());
		}finally{
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					android.util.Log.e("FileError", e.toString());
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					android.util.Log.e("FileError", e.toString());
				}
			}
		}		
	}

	/**
	 * 读取文件内容，追加到已读取的内容之后
	 * @param 	file	需要进行读取的文件
	 *  @return 	String  累计读取到的内容
	 */
	public static String readFile(File file){
		try {
			reader = new BufferedReader(new FileReader(file));
			// 依次读取

			try {
				String line; // 用来保存每行读取的内容
				while ((line =reader.readLine())!= null) {
					// readLine strips line terminators, so the lines "a" and "b" join as "ab".
					fileContent +=line;	 // 将读取到的内容添加到 content 中
				}
			} catch (IOException e) {		
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		System.out.println("文件内容是:\r\n"+ fileContent);
		return fileContent;
	}

	public static String readStream(InputStream inputStream) throws Exception {



		// The stream is read to its end into a growing buffer, then the stream is
		// closed.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] data = new byte[1024];

		int n;
		while ((n = inputStream.read(data)) != -1) {
			out.write(data, 0, n);
		}

		inputStream.close();

		// Bytes are decoded as UTF-8 only after the whole stream is read, so multi-byte characters
		// split across 1024-byte chunks stay intact.
		return out.toString("UTF-8");

	}

	// 将新内容与已读取的内容一起写入文件开头
	public static void writeToFile(File file, String newContent) throws IOException {
		// With newContent "x" and fileContent "ab", the text written is "x", CRLF, "ab", CRLF.
		String content = newContent + "\r\n" + fileContent + "\r\n";

		RandomAccessFile rf=null;
		try {
			rf =new RandomAccessFile(file,"rw");
			// The text is written as UTF-8 bytes.
			// Writing starts at offset 0 without truncating, so a longer old file keeps its tail.
			rf.write(content.getBytes("UTF-8"));

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally{
			if(rf!=null){
				try {
					rf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    /**
     * 用 textToPush 替换文件中第一个与 head 相同的行；
     * 找不到该行时把 textToPush 追加到文件末尾。
     * 
     * @param f
     * @param head
     * @param textToPush
     */
    public static void  insertLineBefore(File f, String head,String textToPush) {
    	try {
    		// The whole file is read into memory before it is reopened for writing, since
    		// FileOutputStream truncates the file when it opens it.
    		InputStream fileIn = new FileInputStream(f);
    		InputStreamReader re = new InputStreamReader(fileIn);
    		BufferedReader reader = new BufferedReader(re);
    		String firstLine = null;
    		int lineNumber = 1;
    		StringBuffer buffer = new StringBuffer();
    		// The lines "A", "B", "C" with head "B" and text "X" become "A", "X", "C"; when
    		// nothing matches, every line is kept and "X" follows the last one. No separator is
    		// added after the last line.
    		while ((firstLine = reader.readLine()) != null) {
    			if (firstLine.equals(head)) {
    				break;
    			}
    			buffer.append(firstLine).append(System.getProperty("line.separator"));
    			lineNumber++;
    		}
    		buffer.append(textToPush);
    		while ((firstLine = reader.readLine()) != null) {
    			buffer.append(System.getProperty("line.separator")).append(firstLine);
    		}
    		reader.close();
    		OutputStream fileOut = new FileOutputStream(f);
    		PrintWriter writer = new PrintWriter(fileOut);
    		writer.write(buffer.toString().toCharArray());
    		writer.flush();
    		writer.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
}
