/*
 * Exports report pages as SWF movies through a SWF library reached entirely by reflection. The
 * constructor resolves every class, constructor, method and field handle once. saveSwf then
 * handles each page in turn. It draws the page onto a sprite graphics and wraps that sprite in a
 * one-frame movie. It may add hyperlink text fields and the page's plain text, then encodes the
 * movie. The bytes go either to a per-page .swf file or into a length-prefixed record on a stream.
 * objFrame, swfIndexNum and the two space offsets are shared state: saveSwf sets them for the
 * current page before it calls saveHyperlink or saveTextAtBackgroud, which place their objects
 * into that frame.
 */
package m2soft.javard.mrd;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;

import m2soft.javard.gui.HDC;
import m2soft.javard.model.CancelReportException;
import m2soft.javard.model.RECT;
import m2soft.javard.object.FComSet;
import m2soft.javard.object.HTE_Parag;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.util.CxLogger;

public class SaveSwfFile implements Constants{

	/**
	 * Used to swap pages in and out, to send page messages and to save and restore the body page
	 * node around the export.
	 */
	public ReportGenerator reportGenerator;
	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;
	//swf api class
	public Class SpriteGraphics2D;
	public Class AbstractGraphics2D;
	public Class DefineTag;
	public Class Frame;
	public Class Movie;
	public Class MovieEncoder;
	public Class SwfUtils;
	public Class TagEncoder;
	public Class TagHandler;
	public Class DefineSprite;
	public Class PlaceObject;
	public Class SetBackgroundColor;
	public Class Matrix;
	public Class Rect;
	
	//Constructors for swf api
	public Constructor constSpriteGraphics2D;
	public Constructor constPlaceObject;
	public Constructor constFrame;
	public Constructor constMovie;
	public Constructor constMovieEncoder;
	public Constructor constTagEncoder;
	public Constructor constSetBackgroundColor;
	public Constructor constMatrix;
	public Constructor constRect;
	
	//method for swf api
	public Method defineSprite;
	public Method transform;
	public Method dispose;
	public Method export;
	public Method colorToInt;
	public Method toByteArray;
	
	//filed for swf api
	public Field controlTags;
	public Field version;
	public Field bgcolor;
	public Field framerate;
	public Field frames;
	public Field size;
	
	//SWF Text
   public Class FontManager;
   public Class FontBuilder;
   public Class JREFontManager;
   public Class EditTextBuilder;
   public Class DefineEditText;
   public Class Tag;
   
   public Constructor constFontBuilder;
   public Constructor constJREFontManager;
   public Constructor constEditTextBuilder;
   
   public Method addCharsetFontBuilder;
   public Method buildFontBuilder;
   public Method setHtmlEditTextBuilder;
   public Method setColorEditTextBuilder;
   public Method setBorderEditTextBuilder;
   public Method setAutoSizeEditTextBuilder;
   public Method setVarNameEditTextBuilder;
   public Method setBoundsEditTextBuilder;
   public Method setInitialTextEditTextBuilder;
   public Method setLayoutEditTextBuilder;
   public Method buildEditTextBuilder;
   
   public Field stagDefineFont2;
   public Field wordWrapDefineEditText;
   public Field passwordDefineEditText;
	
    /**
     * Frame of the movie being built for the current page. The helper methods append PlaceObject
     * tags to its controlTags, so it must be assigned before they run.
     */
    private Object objFrame;
    /**
     * Next depth and font id for placed objects; it is pre-incremented before each use. On each
     * page the sprite takes depth 1, and each hyperlink or text field takes the next number for
     * both its font id and its depth. With two hyperlinks, the fonts are "2" and "3" at depths 2
     * and 3. It is reset to 0 after each page and for each skipped page.
     */
    private int swfIndexNum = 0;
    /**
     * Horizontal offset, in unscaled drawing units, added to the drawing transform and to
     * hyperlink positions so that text fields line up with the drawn page. It is 250 at the start
     * of saveSwf and 300 once a direction-1 page is met.
     */
    private int leftSpace;


    private int topSpace;
	
	/**
	 * Resolves all library handles. Under SSRD it uses this class's loader; otherwise it uses a
	 * new loader over two jars under Global.jarPath. Any class, constructor, method or field that
	 * is not found throws out of the constructor, so a built instance has every handle set.
	 */
	public SaveSwfFile(ReportGenerator generator) throws ClassNotFoundException, 
					NoSuchMethodException, MalformedURLException, NoSuchFieldException {
		reportGenerator = generator;
		reportInfo = generator. getReportInfo();
		documentInfo = reportInfo.documentInfo;

		if(Global.isSSRD) {

			SpriteGraphics2D = Class.forName("flash.graphics.g2d.SpriteGraphics2D");
			AbstractGraphics2D = Class.forName("flash.graphics.g2d.AbstractGraphics2D");
			DefineTag = Class.forName("flash.swf.tags.DefineTag");
			Frame = Class.forName("flash.swf.Frame");
			Movie = Class.forName("flash.swf.Movie");
			MovieEncoder = Class.forName("flash.swf.MovieEncoder");
			SwfUtils = Class.forName("flash.swf.SwfUtils");
			TagEncoder = Class.forName("flash.swf.TagEncoder");
			TagHandler = Class.forName("flash.swf.TagHandler");
			DefineSprite = Class.forName("flash.swf.tags.DefineSprite");
			PlaceObject = Class.forName("flash.swf.tags.PlaceObject");
			SetBackgroundColor = Class.forName("flash.swf.tags.SetBackgroundColor");
			Matrix = Class.forName("flash.swf.types.Matrix");
			Rect = Class.forName("flash.swf.types.Rect");
			   FontManager = Class.forName("flash.fonts.FontManager");
		      FontBuilder = Class.forName("flash.swf.builder.tags.FontBuilder");
		      EditTextBuilder = Class.forName("flash.swf.builder.tags.EditTextBuilder");
		      DefineEditText = Class.forName("flash.swf.tags.DefineEditText");
		      JREFontManager = Class.forName("flash.fonts.JREFontManager");
		      Tag = Class.forName("flash.swf.Tag");
			
		}else {

			// concat joins the strings directly, so Global.jarPath must be a URL prefix ending
			// with a separator; for example "file:/lib/" gives "file:/lib/swfutils.jar".
			URLClassLoader jarClassLoder = new URLClassLoader(
					new URL[] {
							new URL(Global.jarPath.concat("batik-all-flex.jar")),
							new URL(Global.jarPath.concat("swfutils.jar"))
						}
				);
			
			SpriteGraphics2D = Class.forName("flash.graphics.g2d.SpriteGraphics2D",true, jarClassLoder);
			AbstractGraphics2D = Class.forName("flash.graphics.g2d.AbstractGraphics2D",true, jarClassLoder);
			DefineTag = Class.forName("flash.swf.tags.DefineTag",true, jarClassLoder);
			Frame = Class.forName("flash.swf.Frame",true, jarClassLoder);
			Movie = Class.forName("flash.swf.Movie",true, jarClassLoder);
			MovieEncoder = Class.forName("flash.swf.MovieEncoder",true, jarClassLoder);
			SwfUtils = Class.forName("flash.swf.SwfUtils",true, jarClassLoder);
			TagEncoder = Class.forName("flash.swf.TagEncoder",true, jarClassLoder);
			TagHandler = Class.forName("flash.swf.TagHandler",true, jarClassLoder);
			DefineSprite = Class.forName("flash.swf.tags.DefineSprite",true, jarClassLoder);
			PlaceObject = Class.forName("flash.swf.tags.PlaceObject",true, jarClassLoder);
			SetBackgroundColor= Class.forName("flash.swf.tags.SetBackgroundColor",true, jarClassLoder);
			Matrix = Class.forName("flash.swf.types.Matrix",true, jarClassLoder);
			Rect = Class.forName("flash.swf.types.Rect",true, jarClassLoder);
			
			 FontManager = Class.forName("flash.fonts.FontManager",true, jarClassLoder);
		      FontBuilder = Class.forName("flash.swf.builder.tags.FontBuilder",true, jarClassLoder);
		      EditTextBuilder= Class.forName("flash.swf.builder.tags.EditTextBuilder",true, jarClassLoder);
		      DefineEditText = Class.forName("flash.swf.tags.DefineEditText",true, jarClassLoder);
		      JREFontManager = Class.forName("flash.fonts.JREFontManager",true, jarClassLoder);
		      Tag = Class.forName("flash.swf.Tag",true, jarClassLoder);
		}
		
		// Constructors are matched by exact parameter types; Matrix and Rect are both built from
		// two ints, a position or a size.
		constSpriteGraphics2D = SpriteGraphics2D.getConstructor(int.class, int.class);
		constPlaceObject = PlaceObject.getConstructor(Matrix, DefineTag, int.class, String.class);
		constFrame = Frame.getConstructor();
		constMovie = Movie.getConstructor();
		constMovieEncoder = MovieEncoder.getConstructor(TagHandler);
		constTagEncoder = TagEncoder.getConstructor();
		constSetBackgroundColor = SetBackgroundColor.getConstructor(int.class);
		constMatrix = Matrix.getConstructor(int.class, int.class);
		constRect = Rect.getConstructor(int.class, int.class);

		// getDeclaredMethod does not search superclasses, so transform and dispose are looked up
		// on AbstractGraphics2D, where they are declared, rather than on SpriteGraphics2D.
		defineSprite =  SpriteGraphics2D.getDeclaredMethod("defineSprite", String.class);
		transform = AbstractGraphics2D.getDeclaredMethod("transform", AffineTransform.class);
		dispose = AbstractGraphics2D.getDeclaredMethod("dispose");
		export  =  MovieEncoder.getDeclaredMethod("export", Movie);
		colorToInt = SwfUtils.getDeclaredMethod("colorToInt", int.class, int.class, int.class);
		toByteArray = TagEncoder.getDeclaredMethod("toByteArray");
		
		// These Frame and Movie fields are later written directly on each new movie instead of
		// through setters.
		controlTags = Frame.getDeclaredField("controlTags");
		version = Movie.getDeclaredField("version");
		bgcolor = Movie.getDeclaredField("bgcolor");
		framerate = Movie.getDeclaredField("framerate");
		frames = Movie.getDeclaredField("frames");
		size = Movie.getDeclaredField("size");
		
      constFontBuilder = FontBuilder.getConstructor(
                                      int.class, 
                                      FontManager, String.class, 
                                      String.class, 
                                      int.class, 
                                      boolean.class, 
                                      boolean.class);
      
      
      constJREFontManager = JREFontManager.getConstructor();
      constEditTextBuilder = EditTextBuilder.getConstructor(
                                      FontBuilder, 
                                      float.class,
                                      boolean.class, 
                                      boolean.class, 
                                      boolean.class);
      
      buildFontBuilder = FontBuilder.getDeclaredMethod("build");
      addCharsetFontBuilder = FontBuilder.getDeclaredMethod("addCharset", char[].class);
      setHtmlEditTextBuilder = EditTextBuilder.getDeclaredMethod("setHtml", boolean.class);
      setColorEditTextBuilder = EditTextBuilder.getDeclaredMethod("setColor", Color.class);
      setBorderEditTextBuilder  =EditTextBuilder.getDeclaredMethod("setBorder", boolean.class);
      setAutoSizeEditTextBuilder  = EditTextBuilder.getDeclaredMethod("setAutoSize", boolean.class);
      setVarNameEditTextBuilder  = EditTextBuilder.getDeclaredMethod("setVarName", String.class);
      setBoundsEditTextBuilder  = EditTextBuilder.getDeclaredMethod("setBounds",Rect);
      setInitialTextEditTextBuilder  = EditTextBuilder.getDeclaredMethod("setInitialText", String.class);
      setLayoutEditTextBuilder = EditTextBuilder.getDeclaredMethod("setLayout", 
                                                     int.class, 
                                                     int.class, 
                                                     int.class, 
                                                     int.class, 
                                                     int.class);
      buildEditTextBuilder = EditTextBuilder.getDeclaredMethod("build");
      
      
      // getField returns public fields, inherited ones included; stagDefineFont2 is read as a
      // static with getInt(null) when each font builder is made.
      stagDefineFont2 = Tag.getField("stagDefineFont2");
      wordWrapDefineEditText = DefineEditText.getField("wordWrap");
      passwordDefineEditText = DefineEditText.getField("password");
		
	}
	
	/**
	 * Installs a fresh 1-by-1 sprite graphics, wrapped in an HDC, as the shared device context of
	 * CKGlobal. The context that was replaced is not kept.
	 */
	public void setGraphics2D() throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Object orgg = constSpriteGraphics2D.newInstance(1,1);
		HDC oldhDC = new HDC((Graphics2D)orgg); 
		documentInfo.CKGlobal._PutSHDC(oldhDC);
	}
	
	/**
	 * File mode: with a null writer, saveSwf writes one .swf per page, named from FName, and
	 * treats the page numbers as one-based.
	 */
	public boolean _SaveSWFFile(String FName, int nStPg, int nEdPg, boolean first) throws FileNotFoundException, IOException, NoSuchFieldException, IllegalAccessException, InstantiationException, CloneNotSupportedException, Exception {
		return saveSwf(FName, nStPg, nEdPg, first, null);
	}
	
	/**
	 * Stream mode: first is always false here, so the body page node is fetched and restored, and
	 * saveSWFFinished is fired at the end.
	 */
	public boolean writeSwfStream(int nStPg, int nEdPg, DataOutputStream writer) throws FileNotFoundException, IOException, NoSuchFieldException, IllegalAccessException, InstantiationException, CloneNotSupportedException, Exception {
		return saveSwf(null, nStPg, nEdPg, false, writer);
	}
   
	/**
	 * Page range: (-1, -1) means indices 0 up to _NumPage, exclusive. A positive start with end -1
	 * means that single page. In file mode the start is one-based, so (3, -1) becomes index 2 only
	 * and writes "_3.swf". In stream mode the start is a zero-based index and the end is
	 * exclusive, so (2, 5) writes indices 2, 3 and 4.
	 */
	public boolean saveSwf(String FName, int nStPg, int nEdPg, boolean first, DataOutputStream writer) throws FileNotFoundException, IOException, NoSuchFieldException, IllegalAccessException, InstantiationException, CloneNotSupportedException, Exception {
		
		// The hyperlink list is created on demand, cleared before each page and set to null in the
		// finally block, so every call starts with an empty list.
		if(reportInfo.exportInfo.isSwfInsertHyperlink){
			if(reportInfo.exportInfo.hyperlinkTextList == null)
				reportInfo.exportInfo.hyperlinkTextList = new ArrayList<HTE_Text>();	
		}
		
		// Set to 2 for the whole export and put back to 0 in the finally block.
		reportInfo.exportInfo.writingFormat = 2;
		
		
		if(nStPg == -1 && nEdPg == -1){
			nStPg = 0; nEdPg = documentInfo._NumPage;
		} else{
			if(nStPg > 0 && nEdPg == -1) nEdPg = nStPg;
				
			if(writer == null) nStPg--;
		}
		
		int i;
		int SaveCurPage = documentInfo._CurPage;	
		Object node = null;
		
		// When this is not the first-page pass, the current page's body node is kept and
		// reinstated on each page, and again after the loop.
		if(!first)	node = reportGenerator._GetAllBodyPage(SaveCurPage);
		
		int pagekind = -1;
		int pagedirection = -1;
		int width = 0;
		int height = 0;
		String swfFName= null;
		int index;
		
		// FName needs an extension, because the base name is everything before the last dot:
		// "out/report.swf" gives "out/report_1.swf", "out/report_2.swf" and so on. Without a dot,
		// substring(0, -1) throws. In stream mode the base name stays null.
		if(FName !=null){
			index = FName.lastIndexOf('.');
			swfFName = FName.substring(0,index);
		}
		
		Object graphics = null;
		leftSpace = 250;
		topSpace = 300;
    
 		// Each drawing unit is scaled by 0.05, so an offset of 250 moves the content 12.5 units in
 		// the output. The transform is rebuilt whenever the page kind or direction changes.
 		AffineTransform affine = new AffineTransform();
 		affine.scale(0.05f,0.05f);
		
	   SecurityManager oldSecurityManager = null;
	   
	   try{
	      // A security manager is remembered only outside SSRD. While one exists, the export call
	      // runs with this code's own permissions, and the manager stays in place.
	      if(!Global.isSSRD)   oldSecurityManager = System.getSecurityManager();

	      // Each iteration builds and encodes one complete movie for page i.
	      for(i = nStPg; i < nEdPg; i++){
	      
	         if(reportInfo.exportInfo.isSwfInsertHyperlink) reportInfo.exportInfo.hyperlinkTextList.clear();
	         
	         // Pages not chosen for a partial save produce no output, and the depth counter is
	         // reset for the next page.
	         if(reportInfo.exportInfo.partSave == 1 && !reportInfo.exportInfo.IsSavingPage(i)) {
	            swfIndexNum = 0;
	            continue;
	         }
	         
	          // A page that is not loaded is swapped in before it is used; in file mode it is
	          // swapped out again after writing, unless it is the current page.
	          if(documentInfo._PageList[i].ptrPage == null)  reportGenerator._SwapIn(i);
	         
	          if(node != null) reportGenerator._PutAllBodyPage(i, node, false);
	          
	          reportGenerator._SendPageMsg(i);
	       
	          // Size, transform and page rect are recomputed only when the kind or direction
	          // differs from the previous page. pagekind starts at -1, so the first page always
	          // computes them, and later pages of the same kind reuse the values.
	          if(pagekind != documentInfo._PageList[i].ptrPage._PageKind || pagedirection != documentInfo._PageList[i].ptrPage._GaroSero ){
	              pagekind = documentInfo._PageList[i].ptrPage._PageKind;
	              pagedirection = documentInfo._PageList[i].ptrPage._GaroSero;
	       
	              // Fixed sizes are set per kind; kind 11 takes its size from the page's own
	              // object rectangle. Any kind not listed, 3 included, gets the same size as kind
	              // 1.
	              switch(pagekind){ //twips단위 1/20pt = 1/1440inch
	              case 0:
	                 width = 11700; height = 16530; break;
	              case 1: 
	                 width = 8270; height = 11690; break;
	              case 2: 
	                 width = 5830;  height = 8270; break;
	              case 4:
	                 width = 10120; height = 14330; break;
	              case 5: 
	                 width = 7170; height = 10120; break;
	              case 6:
	                 width = 8500; height = 11000; break;
	              case 7:
	                 width = 14000; height = 11000; break;
	              case 8:  
	                 width = 8550; height = 11000; break;
	              case 9:
	                 width = 23400; height = 33070; break;
	              case 10:
	                 width = 16530; height = 23400; break;
	              case 11:
	                   RECT rMaxPage = documentInfo._PageList[i].ptrPage._GetObjCoord(false);
	                   // Taken as a portrait size, so the swap below gives a landscape page its own edges.
	                   width = pagedirection == 1 ? rMaxPage.bottom : rMaxPage.right; 
	                   height = pagedirection == 1 ? rMaxPage.right : rMaxPage.bottom;
	                   break;
	              default:
	                 width = 8270; height = 11690; break;
	             }
	   
	             // Direction 1 swaps the two edges and the margins; kind 1 becomes 11690 wide by
	             // 8270 high, with leftSpace 300 and topSpace 250.
	             if(pagedirection == 1){
	                int temp = height;
	                height = width;
	                width = temp;
	               leftSpace = 300;
	               topSpace = 250; 
	             } 
	   
	            // setToScale discards the earlier translation, so the offsets do not pile up when
	            // the kind changes several times.
	            affine.setToScale(0.05f,0.05f);
	            affine.translate(leftSpace,topSpace);
	            documentInfo._SetPageRect(documentInfo._PageList[i].ptrPage._PageKind,
	                                      documentInfo._PageList[i].ptrPage._GaroSero,
					                          documentInfo._PageList[i].ptrPage._UserWidth,
					                          documentInfo._PageList[i].ptrPage._UserHeight,
					                          reportInfo.exportInfo.checkExportMaxSize);
	        }
	   
	        // Each page gets a fresh sprite graphics. The previous device context returned by
	        // _PutSHDC is put back after the export.
	        graphics = constSpriteGraphics2D.newInstance(1,1);
	        transform.invoke(graphics, affine);
	   
	        HDC hDC = new HDC((Graphics2D)graphics);
	        RECT rect = new RECT(documentInfo.PageRect);
	        // The page layout is drawn onto the new context before that context becomes the shared
	        // one used by _ReDraw.
	        reportInfo.exportInfo._DrawPageLayout(hDC, rect);
	        HDC oldDC = documentInfo.CKGlobal._PutSHDC(hDC);
	        
	        
	        documentInfo._PageList[i].ptrPage._ReDraw(rect);

	        // Movie settings: version 7, a white background, 12 frames per second, one frame, and
	        // a stage of width by height.
	        Object movie = constMovie.newInstance();

	        version.setInt(movie, 7);
	        bgcolor.set(movie, constSetBackgroundColor.newInstance(colorToInt.invoke(null, 255, 255, 255)));
	        framerate.setInt(movie, 12);
	        frames.set(movie, new ArrayList(1));
	        ((List)frames.get(movie)).add(constFrame.newInstance());
	        size.set(movie, constRect.newInstance(width, height));
	      
	        // The drawn content becomes a sprite tag. Once the frame is assigned, it is placed at
	        // the origin at depth 1, because swfIndexNum was reset after the previous page.
	        Object tag = defineSprite.invoke(graphics, "SWF_Export");
	      
	        objFrame = ((List)frames.get(movie)).get(0);
	      
	        Object matrix = constMatrix.newInstance(0,0);
	        ((List)controlTags.get(objFrame)).add(constPlaceObject.newInstance(matrix, tag, Integer.valueOf(++swfIndexNum),  null));
	   
	        // Hyperlink fields are placed after the sprite, so they get higher depths and lie
	        // above the drawn page.
	        if(reportInfo.exportInfo.isSwfInsertHyperlink){
	          int count = reportInfo.exportInfo.hyperlinkTextList.size();
	          
	          for(int n = 0; n < count; n++)
	              saveHyperlink(reportInfo.exportInfo.hyperlinkTextList.get(n));
	       }
	   
	        // Option 1, and option 2 in file mode, go through saveTextAtBackgroud. Option 1 embeds
	        // the text in this movie; option 2 writes a .txt file.
	        if(reportInfo.exportInfo.swfSaveTextOpt == 1 || (reportInfo.exportInfo.swfSaveTextOpt == 2 && writer == null))
	           saveTextAtBackgroud(documentInfo._PageList[i].ptrPage, width, height, swfFName + "_" + (i+1));
	        
	        // export writes the encoded movie into tagEncoder, and toByteArray reads the bytes
	        // back from it.
	        Object tagEncoder = constTagEncoder.newInstance();
	        Object movieEncoder = constMovieEncoder.newInstance(tagEncoder); 
	        
	        if(oldSecurityManager != null){
	           AccessController.doPrivileged((PrivilegedExceptionAction<Object>)() -> export.invoke(movieEncoder, movie));
	        }else{
	           export.invoke(movieEncoder, movie);
	        	}

	        dispose.invoke(graphics);
	        
	        documentInfo.CKGlobal._PutHDC(oldDC);
	   
	        // The body node is refreshed from the page just drawn, so the next page is given the
	        // latest node.
	        if(!first)  node = reportGenerator._GetAllBodyPage(i);

	        byte [] swfData = (byte[])toByteArray.invoke(tagEncoder);
	        
	        if(writer == null){

	           if(i != documentInfo._CurPage)
	              reportGenerator._SwapOut(i);
	           
	           // Output file name example: base "out/report" and index 0 give "out/report_1.swf".
	           // The path is also added to the controller's list of saved files.
	           File swfFile = new File(swfFName + "_" + (i+1) + ".swf");
	           FileOutputStream fos = new FileOutputStream(swfFile);
	           try{
	              fos.write(swfData);
	              fos.flush();
	           }finally{
	              fos.close();
	           }
	           reportInfo.rdPanel.getReportController().addSaveFileList(swfFName + "_" + (i+1) + ".swf");
	        	} else{// Stream 쓰기
	                  
	           // Stream record layout: pageSize, the swf length, the swf bytes, the text length (0
	           // when there is none), the text bytes, then a continuation flag.
	           byte[] txtData = null;
	           int pageSize;
	        
	           if(reportInfo.exportInfo.swfSaveTextOpt == 2){
	              txtData = getSwfText(documentInfo._PageList[i].ptrPage, width, height);
	           	}      
	        
	           if(txtData == null){
	               // pageSize counts the three ints that follow it but not itself; a 1000-byte
	               // movie with no text gives 1012.
	               pageSize = swfData.length + 4 + 4 + 4;
	            } else{
	               pageSize = swfData.length + txtData.length + 4 + 4 + 4;
	           	}
	                  
	   
	           writer.writeInt(pageSize);
	           writer.writeInt(swfData.length);
	           writer.write(swfData);
	           
	           if(txtData == null){
	           
	              writer.writeInt(0);
	           
	           } else{
	              writer.writeInt(txtData.length);
	              writer.write(txtData);
	           	}
	   
	           // The flag is 0 only after the document's last page, not the range's last, so a
	           // range that ends earlier leaves 1 on its final record.
	           if( i == documentInfo._NumPage-1){
	              writer.writeInt(0);
	           }else
	              writer.writeInt(1);
	           

	           
	           reportInfo.exportInfo.writeSwfPageNo = i;
	   
	           // After streaming, the page object is released, except for index 0 and the page
	           // that was current at the start. With typeSwf 1 its Handle is dropped too.
	           if(i != 0 && i != SaveCurPage) { 
	              documentInfo._PageList[i].ptrPage = null; 
	              if(reportInfo.exportInfo.typeSwf == 1) 
	                 documentInfo._PageList[i].Handle = null; 
	              
	           	}
	        	}
	   
	        // Cancellation is checked after each page has been written. When it applies, the stop
	        // flag is cleared and CancelReportException ends the export through the catch and
	        // finally blocks.
	        if(reportInfo.isCancelReport && reportInfo.isSSRDStop) { 
	           if(reportInfo.isCancelReport) {  
	               reportInfo.isSSRDStop = false;
	               throw new CancelReportException("Cancel Save SWF File");
	           }else return false;
	        }

	
			swfIndexNum = 0;

	      }//end for
		
			// The body node saved before the loop is put back for the current page.
			if(node != null) reportGenerator._PutAllBodyPage(SaveCurPage,  node, false);
		
		}catch(Exception e){
			// Every failure is shown through the logger's message box and then rethrown to the
			// caller.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			throw e;
		} finally{
			// Puts back the security manager found at the start if it changed during the export.
			if(oldSecurityManager != null && !oldSecurityManager.equals(System.getSecurityManager())){
				System.setSecurityManager(oldSecurityManager);
			}
			
			// The last page's graphics is disposed here as well, which also covers a failure in
			// the middle of a page.
			if(graphics != null) {
				dispose.invoke(graphics);
			}
			
			// A first-page pass fires only the first-page event and records that it ran. A full
			// pass fires the first-page event only if no first-page pass has run, then fires the
			// finished event.
			if(!first){
				if(!reportInfo.exportInfo.exportFirstPage){
					reportInfo.fireEvent("saveSWFFirstPageFinished", null);
				}
				reportInfo.fireEvent("saveSWFFinished", null);
			}else {
				reportInfo.fireEvent("saveSWFFirstPageFinished", null);
				reportInfo.exportInfo.exportFirstPage = true;
			}
			reportInfo.exportInfo.writingFormat = 0;
			reportInfo.exportInfo.hyperlinkTextList=null;
		}
		
		return true;
	}
	   
	
	//SWF 하이퍼링크 텍스트를 String으로 가져옴
	private String getTextFromHTEText(HTE_Text hteText){
	   // Joins the objcode of every paragraph with no separator; a text with no paragraphs gives
	   // an empty string.
	   StringBuilder strBuilder = new StringBuilder();
	   HTE_Parag parag = null;
	   for(int i=0; i < hteText.pParag.length; i++) {
	       parag = hteText.pParag[i];
	       strBuilder.append(parag.objcode); 
	   }
	   
	   return strBuilder.toString(); 
	}
	
	    /**
	     * Adds one clickable text field for a hyperlink text object to the current frame and
	     * always returns true. The position is the object rectangle shifted by leftSpace and
	     * topSpace, with top raised by 50. The indent, leading and font come from the first
	     * paragraph only, so at least one paragraph is needed.
	     */
	    private boolean saveHyperlink(HTE_Text hteText)  throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException {      
	        String text = getTextFromHTEText(hteText);
	        String url = hteText._Hyperlink.m_szTarget.s;
	       
	        int left =  hteText._ObjRect.left + leftSpace;
	        int top =  hteText._ObjRect.top + topSpace - 50;  
	        int width = hteText._ObjRect.right -  hteText._ObjRect.left;
	        int height = hteText._ObjRect.bottom -  hteText._ObjRect.top;
	        int indent = hteText.pParag[0].Indent;
	        int leading = hteText.pParag[0].GetLnSpace();
	        int leftMargin = hteText.iMarginLeft;
	        int rightMargin = hteText.iMarginRight;
	        FComSet fcom = new FComSet();
	        hteText.pParag[0].FindFComSet(0, fcom); 
	        // Example: font Height 100 gives 72.0, and with detail font sizes, which are stored at
	        // ten times the value, 7.2.
	        float fontSize= fcom.Height*0.72F;
	        
	        if(documentInfo._bDetailFontSize)  
	             fontSize = (float)(fontSize / 10.0);
	         
	        Color fontColor  = new Color(fcom.FontColor);
	        String familyFont = documentInfo.FontTable[fcom.FaceName].FontName;
	        
	        // Alignment 2 centres a text block of Height*14 units. For a height of 400 and Height
	        // 10, the top moves down by (400-140)/2 = 130. Alignment 3 aligns the block to the
	        // bottom and lifts it a further 50. Any other value keeps the top edge.
	        switch(hteText.vAlignType){
	           case 2 : top = top + (height - (fcom.Height*14))/2;break;
	           case 3 : top = top + (height - (fcom.Height * 14)) - 50; break; 
	        }
	        
	        
	        // The font is registered under the id ++swfIndexNum, and the field is placed at that
	        // same number as its depth.
	        Object fontBuilder = constFontBuilder.newInstance(
	                 stagDefineFont2.getInt(null), 
	                 constJREFontManager.newInstance(), 
	                 String.valueOf(++swfIndexNum), 
	                 familyFont, 
	                 0, 
	                 true, 
	                 false);
	     
	        // Only the characters of this text are added to the font, so the field can show
	        // exactly those glyphs.
	        addCharsetFontBuilder.invoke(fontBuilder, new Object[]{text.toCharArray()});
	         buildFontBuilder.invoke(fontBuilder);   
	         
	         Object editTextBuilder = constEditTextBuilder.newInstance(fontBuilder, fontSize, true, true, true);
	         
	         setHtmlEditTextBuilder.invoke(editTextBuilder, true);
	         setColorEditTextBuilder.invoke(editTextBuilder, fontColor);
	         setBorderEditTextBuilder.invoke(editTextBuilder, false);
	         setAutoSizeEditTextBuilder.invoke(editTextBuilder, false);
	         setBoundsEditTextBuilder.invoke(editTextBuilder, constRect.newInstance(width, height));
	         // The field holds HTML: an underlined anchor to the target URL that opens in a new
	         // window.
	         setInitialTextEditTextBuilder.invoke(editTextBuilder, "<a alt=\"m2soft success\" href=\""+url+"\" target=\"_blank\"><u>" + text + "</u></a>"); 
	         setLayoutEditTextBuilder.invoke(editTextBuilder, 0, leftMargin, rightMargin, indent, leading);

	         Object defineEditText = buildEditTextBuilder.invoke(editTextBuilder);
	        
	         // Word wrap is set on the built tag, because it is applied after build returns.
	         wordWrapDefineEditText.setBoolean(defineEditText, true);

	         Object matrix = constMatrix.newInstance(left, top);
	         
	         ((List)controlTags.get(objFrame)).add(
	               constPlaceObject.newInstance(
	                     matrix, 
	                     defineEditText, 
	                     Integer.valueOf(swfIndexNum),
	                     null));
	         
	         return true;
	    }
	    
	    /**
	     * Writes the page's text objects into a byte buffer through DohStreamBuf. It decodes them
	     * as UTF-16LE for Unicode documents and MS949 otherwise, trims them, and turns each
	     * whitespace run into one space, so "  A\r\n\tB " becomes "A B". Option 1 adds the text to
	     * the current movie; option 2 writes filename plus ".txt". It does nothing when the page
	     * wrote no bytes.
	     */
	    private void saveTextAtBackgroud(KPageMap pageMap, int width, int height, String filename) throws InvocationTargetException, IllegalArgumentException,
                                                       IllegalAccessException, InstantiationException, IOException {
	      
	       DohStreamBuf os = new DohStreamBuf(200, reportInfo.outHouse);
          ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
          String text;
          
	       try{
	           os.open(byteOut);
	           pageMap._SaveTextObjects(os);
	        }finally{
	           // The stream is closed in finally, so the buffer is complete before its size is
	           // checked, even if saving fails.
	           os.close();
	        }
   
	       if(byteOut.size() > 0){ // Text가 있는 경우 텍스트 삽입 
	                  
	           byte[] buf = byteOut.toByteArray();
	           
	           if(documentInfo.isUnicode()){ 
	              text = new String(buf, Global.getCharset("UTF-16LE"));
	           }else{
	              text = new String(buf,  Global.getCharset("MS949"));
	           	}
	           
	           text = text.trim().replaceAll("[ \\t\\r\\n\\v\\f]+", " ");
	          
	           if(reportInfo.exportInfo.swfSaveTextOpt == 1){ //SWF파일에 텍스트 추가
	              
	                 // Option 1 uses a Tahoma font with a new id, size 10, and bounds covering the
	                 // whole page at the origin. It is placed at a new depth above the sprite.
	                 Object fontBuilder = constFontBuilder.newInstance(
	                       stagDefineFont2.getInt(null), 
	                       constJREFontManager.newInstance(), 
	                       String.valueOf(++swfIndexNum), 
	                       "Tahoma", 
	                       0, 
	                       true, 
	                       false);
	            
	              buildFontBuilder.invoke(fontBuilder);
	              
	              Object editTextBuilder = constEditTextBuilder.newInstance(fontBuilder, 10, true, true, true);
	              
	              setHtmlEditTextBuilder.invoke(editTextBuilder, true);
	              setAutoSizeEditTextBuilder.invoke(editTextBuilder, false);
	              setBoundsEditTextBuilder.invoke(editTextBuilder, constRect.newInstance(width, height));
	              setInitialTextEditTextBuilder.invoke(editTextBuilder, text); 

	              Object defineEditText = buildEditTextBuilder.invoke(editTextBuilder);
	              
	              // The password flag is set on the built field after build returns.
	              passwordDefineEditText.setBoolean(defineEditText, true);

	              Object matrix = constMatrix.newInstance(0,0);  

	              ((List)controlTags.get(objFrame)).add(
	                    constPlaceObject.newInstance(
	                          matrix, 
	                          defineEditText, 
	                          Integer.valueOf(swfIndexNum),
	                          null));
	          	}else if(reportInfo.exportInfo.swfSaveTextOpt == 2){ //텍스트 파일로 저장
	              
	              // The text file is written in UTF-8 through a 32 KB buffer and closed in
	              // finally; an existing file of that name is replaced.
	              FileOutputStream textOut = new FileOutputStream(filename + ".txt");
	              BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(textOut, Global.getCharset("UTF-8")), 32*1024);
	             
	              try{
	                 writer.write(text);
	               }finally{
	                   writer.close();
	               }
	          	}
	        }
	        
	    }
	    
	    /**
	     * Decodes and normalises the page text the same way as saveTextAtBackgroud. It returns
	     * UTF-8 bytes for the stream record, or null when the page wrote nothing, in which case
	     * saveSwf writes a zero text length.
	     */
	    private byte[] getSwfText(KPageMap pageMap, int width, int height)  throws InvocationTargetException, 
                                                                           IllegalArgumentException, 
                                                                           IllegalAccessException, 
                                                                           InstantiationException,
	                                                                        IOException{                                                                         
	      DohStreamBuf os = new DohStreamBuf(300, reportInfo.outHouse);
	      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
          String text;
	       try{
	           os.open(byteOut);
	           pageMap._SaveTextObjects(os);
	       }finally{
	              os.close();
	       }
   
	       if(byteOut.size() > 0){ // Text가 있는 경우 UTF-8 바이트로 반환
	           
	          byte[] buf = byteOut.toByteArray();
	         
	          if(documentInfo.isUnicode())  { 
	              text = new String(buf, Global.getCharset("UTF-16LE"));
	            }else{
	               text = new String(buf,  Global.getCharset("MS949"));
	            }

	          text = text.trim();
	          text = text.replaceAll("[ \\t\\r\\n\\v\\f]+", " ");
	          return text.getBytes(Global.getCharset("UTF-8")); 
	        }
	        
	       return null;
	    }
}
