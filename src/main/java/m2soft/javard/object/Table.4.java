package m2soft.javard.object;

import com.google.gson.Gson;
import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

/**
 * Table object restored from a stream of tagged records; a record of type 0 ends each level.
 */
public class Table extends Table_reportct {

	// 읽어 들이는 부분
	
	@Override
	public void _RestoreYou( DohStreamBuf p ) throws IOException, IllegalAccessException, NoSuchFieldException,
	        InstantiationException, 	CloneNotSupportedException , Exception	
	{
		
		MrdHeader h = new MrdHeader(); int iType, iLength;
		TblLine hor = new TblLine(), ver = new TblLine(), dec = new TblLine(), hline, vline, htmp, vtmp;
		TblCell cell;
		TblCell cend = null;
		INT bLeft = new INT();
		INT bUpper = new INT();
		INT bRight = new INT();
		INT bLower = new INT();
		TblLine tmpline;
		boolean showflag=true;
		byte tmpbyte[] = new byte[64]; 
		KObject walk;
		int inxhide=0;
		double tmpMargin;
		boolean  bOnlyHeader = true; // 최상단 헤더 줄에서  헤더 여부.
		while ( Global._Skip( p ) ) {
			Global._GetHeader( p, h );
			iType = h.getHashType();
			iLength = h.getSize();
			if ( iType == 0 ) break;
			MrdToken t;			
			switch ( iType ) {
	
				case 2175:			
	                      t = Global._GetToken ( p, false , iLength );
				   _MemoLineAttr.pen_color = (int)t.getLong(); break;
				 
				case 2181:
					t = Global._GetToken ( p, false , iLength );
					SelHBLine = t.getInt();
					break;

				case 2185:
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					if(tmpbyte[0]==1) _AutoMargin = 1;
					else _AutoMargin = 0;
					break;

				case 2191:
					_MemoLineFlag = true;
					t = Global._GetToken ( p, false , iLength );
					_MemoLineAttr.pen_style = (byte)t.getInt();
					if ( _MemoLineAttr.pen_style == -1 ) _MemoLineAttr.pen_style = 0;
					break;
				case 2195:
					t = Global._GetToken ( p, false , iLength );
					_MemoLineAttr.pen_width = (byte)t.getInt();
					if ( _MemoLineAttr.pen_width != 254 &&
	 					 _MemoLineAttr.pen_width != (byte)-1 &&
	 					 _MemoLineAttr.pen_width != (byte)21 )
					{
					   // Widths -1 and 21 become 2 and 35 becomes 3. Width 0 keeps its value but
					   // switches the style to 5.
					   if (_MemoLineAttr.pen_width == (byte)35 ) _MemoLineAttr.pen_width = 3;  // 0x23
					   else if (_MemoLineAttr.pen_width == 0 ) _MemoLineAttr.pen_style = 5;
					}
					else _MemoLineAttr.pen_width = 2; 
					break;	
				 
				case 2252:  super._RestoreYou( p ); break;
 				case 2123: pBkImage = new  KBitmap( (byte)23, 0, 0, 0, 0, null, 1, null, reportGenerator, null, false, false );
	            		  pBkImage._RestoreYou( p );
	            		  break;	
 				case 2467: pBkImage = new  KMetaPict( (byte)28,0,0,0,0,reportGenerator);
				  		  pBkImage._RestoreYou( p );
				  		  break;	
						  
				case 2283: // 0x8EB
					 pRndRectObj = new KGRndRectangle((byte)7,0,0,0,0,reportGenerator);
					 pRndRectObj._RestoreYou( p );
					 pRndRectObj._UseTable = 1;
					 break;
				case 3579:   // 0xDFB
					  pRndRectObj60 = new KGRndRectangle60((byte)7,0,0,0,0,reportGenerator);
					  pRndRectObj60._RestoreYou( p );
					  pRndRectObj60._UseTable = 1;
					  break;
	
				case 2112:
					 t = Global._GetToken ( p, false , iLength );
					  tblBanbok = (byte)t.getInt();
					  // A value of -1 forces pageBreak 2 and sets bit 0x80 of commonFlag.
					  if(tblBanbok == (byte)-1 ) {
						  reportInfo.pageBreak = 2;
						  reportInfo.commonFlag |= 0x80;
					  }
				    break;	
					
				case 2257:	
					t = Global._GetToken ( p, false , iLength );			
					  _blankdirect = (byte)t.getInt();
					 break;		

				case 2258:
					  	t = Global._GetToken ( p, false , iLength );
						_banboktable = (byte)t.getInt();
						break;		
					
				case 2271:
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					GroupAssign = tmpbyte[0] == 1;
					break;

				case 2414:	
					t = Global._GetToken ( p, false , iLength );	
					_HeaderFirst = (byte)t.getInt();
					 break;	
					

				case 2671:
					// Cells are chained in stream order by passing the previous cell.
					cell = Tbl_CreateCell( null, null, null, null, cend );
					cend = cell;
					cell._RestoreYou( p, bLeft, bUpper, bRight, bLower );
	
					if ( cell == cheader ) {
						cActive = cell;
					}
					// Border lines are matched to the cell by bId, so line records must come
					// before cell records in the stream; otherwise left, upper, right or lower
					// stay null and building the default text object dereferences them.
					hor = hheader;
					while ( hor != null ) {
						if ( hor.bId == bUpper.i ) cell.upper = hor;
						if ( hor.bId == bLower.i ) cell.lower = hor;
						hor = hor.fw;
					}
					ver = vheader;
					while ( ver != null ) {
						if ( ver.bId == bLeft.i ) cell.left = ver;
						if ( ver.bId == bRight.i ) cell.right = ver;
						ver = ver.fw;
					}
					// A cell with no object gets a borderless text object spanning its four border
					// lines.
					if (cell.pObj==null) {
						cell.pObj = new HTE_Text ((byte) 20, cell.left._Start.x, cell.upper._Start.y, 
								cell.right._Start.x, cell.lower._Start.y, true, reportGenerator, false, 1);
					  cell.pObj.F_HBCell = F_HBCell;
	 				  cell.pObj._Attribute.pen_width = 0; cell.pObj._Attribute.pen_style = 5;
					}
					if(cell.pObj._Name == 21 ) {
						if(((HTE_Field)cell.pObj).bFormat==18 ||((HTE_Field)cell.pObj).bFormat==100)
						  bCheckOption |= 1;
					}

					// bCheckOption bits: 1 field with format 18 or 100, 4 hyperlink, 0x100 kind
					// 55, 0x200 kind 51 with a nonempty pattern, 0x400 form field.
					if ( cell.pObj._Hyperlink != null ) bCheckOption |= 4 ;
					if ( cell.pObj._YourName() == 55) bCheckOption |= 0x100; // 셀에 runner가  존재하는지
					else if((cell.pObj._YourName() == 51) &&// 셀 안의 폼텍스트에 유효성검사 체크가 되어있는지
								(((KFormText)cell.pObj).m_pRegExp!= null) && (((KFormText)cell.pObj).m_pRegExp.length()>0)) 
						bCheckOption |= 0x200; 
					if(Global.OBJKIND_FORMFIELD(cell.pObj._Name)) bCheckOption |= 0x400;// 셀 안에 폼필드 오브젝트가 존재하는지 
					// With SelHBLine 0 the cell's upper line takes its insert value, otherwise its
					// left line. If that line lacks bit 2, every earlier line with bit 2 and no
					// value of its own takes it instead.
					if ( cell._PrevInsert > 0 ) {
						if ( SelHBLine == 0 ) tmpline = cell.upper;
						else tmpline = cell.left;
						if ( tmpline != null ) {
							if ( (tmpline.F_HBLine & 2) > 0 ) {
								if ( tmpline._PrevInsert == 0 ) tmpline._PrevInsert = cell._PrevInsert;
							}
							else {
								tmpline = tmpline.bw;
								while ( tmpline != null ) {
									if ( (tmpline.F_HBLine & 2) > 0 ) {
										if ( tmpline._PrevInsert == 0 ) tmpline._PrevInsert = cell._PrevInsert;
									}
									tmpline = tmpline.bw;
								}
							}
						}
						reportInfo.isPrevInsert = true;
					}
					
 						if((cell.pObj._bSaveXlsOpt & 0x2)>0) 
							_bSaveXlsOpt |= 0x2;
						if((cell.pObj._bSaveXlsOpt & 0x4)>0) 
							_bSaveXlsOpt |= 0x4;
					// Stays true only while every cell so far has F_HBCell 0 or GroupAssign was
					// already set.
					if ( bOnlyHeader && !GroupAssign && cell.F_HBCell != 0) bOnlyHeader = false;	
					break;
	
				case 2672:
					while ( Global._Skip( p ) ) {
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						switch ( iType ) {
							case 2618:   //0xA3A
								t = Global._GetToken ( p, false , iLength ); dec.F_HBLine = t.getInt();
								break;
								
							case 2153:  //0x869
								dec.connect =   new KGConnectLine((byte)4,0,0,0,0,reportGenerator);
								dec.connect._RestoreYou( p );
								dec.connect._IsOutRect = 0;
								break;

							default:
								// Any other tag starts a new diagonal line; later 2618 and 2153
								// tags apply to it.
								dec = Tbl_CreateDLine( 0, 0, 0, 0, false );
								dec._RestoreYou( p );
								break;
						}
					}
					break;

					case 2082: hline = hheader; htmp = null;
					while ( Global._Skip( p ) ) {
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						switch ( iType ) {
						// Each up-attribute record takes the next horizontal line in list order. A
						// following 2086 attaches to that same line, and htmp is cleared so a
						// second 2086 is not attached.
						case 2083:
							if ( hline != null ) {
								hline.nUpSegAttr = iLength;
								// Segment attributes of horizontal lines are resolved against the
								// vertical line list, and the reverse holds for 2750.
								hline.RestoreAttr( p, vheader, (byte)1 ); 
								if ( hline.nUpSegAttr > 0 ) bSegLineProcess= (byte)1;
								htmp = hline;					 
								hline = hline.fw;				
							}
							break;   
						case 2086:
								if ( htmp != null ) {
									htmp.nDownSegAttr = iLength;
									htmp.RestoreAttr( p, vheader, (byte)0 );
									// Horizontal down-segment attributes are dropped outside
									// cross-tab when SelHBLine is nonzero. Vertical ones below are
									// dropped in the opposite case, when SelHBLine is 0.
									if ( !documentInfo.bCrossTab && SelHBLine != 0 ) { // Normal
										htmp.nDownSegAttr = 0;
										if ( htmp.pDownSegAttr != null ) htmp.pDownSegAttr = null;
									}
									if ( htmp.nDownSegAttr  > 0 ) bSegLineProcess= (byte)1;
									htmp = null;
								}
							break;
						default:
							Global._GetToken( p, true, iLength );
							break;
						}
					}
					break;	
				case 2676:
					while ( Global._Skip( p ) ) {
	
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						// Attribute tags apply to the line created last. Before the first line
						// they go to the placeholder made at the top, and after a cell record has
						// walked hor to null the loop stops.
						if ( hor == null ) break;
						switch ( iType ) {
							 
							case 2221:				
							  t = Global._GetToken ( p, false , iLength );
							  hor._PrevInsert = (byte)t.getInt();
							  break;
									
							// Falls through on purpose: 2628 reads its value into _ShowEvery and
							// clears showflag, so a later 2618 on the same line cannot force
							// _ShowEvery to 1. Creating the next line resets the flag.
							case 2628:showflag = false;
							case 2608:
							case 2618:
								t = Global._GetToken ( p, false , iLength );	
								if(iType==2608) hor._BlankSum = t.getInt();
								else if(iType==2618)
								{	
								    hor.F_HBLine= t.getInt();
								    if(showflag==true && (hor.F_HBLine & 4)>0) hor._ShowEvery = 1;
								    if ( (hor.F_HBLine & 2) > 0 ) {
								    	if(hor._PrevInsert>0) {
								    		reportInfo.isPrevInsert = true;
								    	}
								    }
								}
								else hor._ShowEvery = t.getInt();
								break;	
							case 3399:
								t = Global._GetToken ( p, false , iLength );
								hor._LinePriority = t.getInt();
								break;	
							case 2081:
								t = Global._GetToken ( p, false , iLength );
								hor._AfterBlank = t.getInt();
								break;
							default: 
								showflag=true;
								hor = Tbl_CreateHLine( 0, 0, 0, 0, false, false );
								hor._RestoreYou( p );
								break;
						}
					}
					break;
				case 2690:
					while ( Global._Skip( p ) ) {
	
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						if ( ver == null ) break;
						switch ( iType ) {
							 
							case 2221:				
							  t = Global._GetToken ( p, false , iLength );
							  ver._PrevInsert = (byte)t.getInt();
							  break;
							 
							case 3199:
								t = Global._GetToken ( p, false , iLength );			
								ver._nNumHideColumn = t.getInt();
								if(ver._nNumHideColumn>0) {
									ver._ppHideColumn = new KObject[ver._nNumHideColumn];
								}
									inxhide=0;
								break;
							case 2669:			
					            walk = AKGlobal._NewObject(19);
					            walk._RestoreYou(p);
					            // Hidden columns are stored only up to the count from tag 3199.
					            // Extra ones are still read from the stream, so it stays in step,
					            // but are discarded.
					            if ( ver._ppHideColumn != null && inxhide >= 0 && inxhide < ver._ppHideColumn.length ) {
					            	ver._ppHideColumn[inxhide] = walk;
					            	inxhide++;
					            }
							break;
									
							case 2628:showflag = false;
							case 2608:
							case 2618:
								t = Global._GetToken ( p, false , iLength );	
								if(iType==2608) ver._BlankSum = t.getInt();
								else if(iType==2618)
								{	
								    ver.F_HBLine= t.getInt();
								    if(showflag==true && (ver.F_HBLine & 4)>0) ver._ShowEvery = 1;
								    if ( (ver.F_HBLine & 2) > 0 ) {
								    	if(ver._PrevInsert>0) {
								    		reportInfo.isPrevInsert = true;
								    	}
								    }
								}
								else ver._ShowEvery = t.getInt();
								break;	
							case 3399:
								t = Global._GetToken ( p, false , iLength );
								ver._LinePriority = t.getInt();
								break;	
							case 2081:
								t = Global._GetToken ( p, false , iLength );
								ver._AfterBlank = t.getInt();
								break;
							default: 
								showflag=true;
								ver = Tbl_CreateVLine( 0, 0, 0, 0, false, false );
								ver._RestoreYou( p );
								break;
						}
					}
					break;
															
				case 2750:
							vline = vheader; vtmp = null;
							while ( Global._Skip( p ) ) {
								Global._GetHeader( p, h );
								iType = h.getHashType();
								iLength = h.getSize();
								if ( iType == 0 ) break;
								switch ( iType ) {
								case 2083:
									if ( vline != null ) {
										vline.nUpSegAttr = iLength;
										vline.RestoreAttr( p, hheader, (byte)1 ); 
										if ( vline.nUpSegAttr > 0 ) bSegLineProcess= (byte)1;
										vtmp = vline;			
										vline = vline.fw;	
									}
									break;
								case 2086:	
									if ( vtmp != null) {
										vtmp.nDownSegAttr = iLength;
										vtmp.RestoreAttr( p, hheader, (byte)0 ); 
										if ( !documentInfo.bCrossTab && SelHBLine == 0 ) { // Normal
											vtmp.nDownSegAttr = 0;
											if ( vtmp.pDownSegAttr != null ) vtmp.pDownSegAttr = null;
										}
										if ( vtmp.nDownSegAttr  > 0 ) bSegLineProcess= (byte)1;
										vtmp = null;
									}
									break;
								default:
									Global._GetToken( p, true, iLength );
									break;
								}
							}
							break;
				 
				case 2692:			
					t = Global._GetToken ( p, false , iLength );
					// Writes into the rectangle from tag 2283, so that tag must come first or
					// pRndRectObj is null.
					pRndRectObj._BandSize_x  = t.getInt();
					break;

				case 2693:	
					t = Global._GetToken ( p, false , iLength );
					pRndRectObj._BandSize_y= t.getInt();
				break;

				 case 2675:   
						t = Global._GetToken ( p, false , iLength );
						tmpMargin = t.getDouble();
						if(documentInfo.bLanguage==1) _MultiBlockMargin = (int)tmpMargin;
						else  _MultiBlockMargin = (int)(tmpMargin*10000/254);
						break;

				 case 2681:	
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					if(tmpbyte[0]==1) F_MultiBlock = 1;
					else F_MultiBlock = 0;
					break;
					
				case 3371:			
					t = Global._GetToken ( p, false , iLength );
					tblDadanNum = (byte)t.getInt();
					break;
					
				case 3211:			
					t = Global._GetToken ( p, false , iLength );
					_NodataMerge = (byte)t.getInt() > 0;   //_NodataMerge
					break;
					
				case 3212:			
					t = Global._GetToken ( p, false , iLength );
					_pNodataStr = t.getString();          //_pNodataStr
					break;

				case 3213:	
					t = Global._GetToken ( p, false , iLength );
					_NodataShowSummary = (byte)t.getInt();
					break;
				
				case 2236:   // 빈줄
					t = Global._GetToken ( p, false , iLength );
					tblFillBlankLine = (byte)t.getInt();
					
					// The && binds first, so this reads as "_atleastblank is 0xFF, or pageBreak is
					// 2 and _atleastblank is 0". It only sees _atleastblank if tag 2256 was read
					// earlier, and a later 2256 can still set tblFillBlankLine back to 1.
					if(_atleastblank == (short)0xFF || reportInfo.pageBreak == 2 &&
							(_atleastblank == (short)0)) {  //대량출력에서 빈줄유지옵션에서 paging 옵션이면   0으로 온다
						tblFillBlankLine = 0;
						break;
					}
					break;

				case 2719:			
					t = Global._GetToken ( p, false , iLength );
					_UniqID = t.getInt();              
					break;  
	
				case 3303:				
					t = Global._GetToken ( p, false , iLength );
					_MultiBlockMargin = t.getInt();
					break;
					
				case 2256:
 					t = Global._GetToken ( p, false , iLength );
					_atleastblank = (short)t.getInt();
			    	if(reportInfo.pageBreak==2 && _atleastblank>0) tblFillBlankLine = 1; 	 //step 하나씩 , page break 빈여백 맞춰준다
				 	break;

				case 3849:								
					t = Global._GetToken ( p, false , iLength );
					_TblRepeatLineCnt = t.getInt();
					break;
				case 3415:			
					t = Global._GetToken ( p, false , iLength );
					tblFillBlankOption = (byte)t.getInt(); 
					break;		
					 
				case 3525:
					break;
					 
				case 3682:
					t = Global._GetToken ( p, false , iLength );
					// The token bytes are decrypted in place, so getString must come after this
					// call.
					Global._ByteDecryption( t.getData(), iLength );
					m_pTableId = t.getString();
					break;
					
				case 3799: // tree grid
					t = Global._GetToken ( p, false , iLength );
					gridId = t.getInt();
					break;				
				case 3795: // tree grid
					t = Global._GetToken ( p, false , iLength );
					_GridTable = t.getInt();
					break;				
				case 3797: // tree grid
					t = Global._GetToken ( p, false , iLength );
					if (Global.isSSRD) {
						// Grid data is only decoded when isSSRD; otherwise the token is read and
						// dropped.
						Global._ByteDecryption( t.getData(), iLength );
						 gridData = new Gson().fromJson(t.getString(), GridData.class);
					}
					break;				
				case 3798: // tree grid
					t = Global._GetToken ( p, false , iLength );				
					if (Global.isSSRD) {
						Global._ByteDecryption( t.getData(), iLength );
						 gridTemplate = new Gson().fromJson(t.getString(), GridTemplate.class);
					}
					break;				

				default:
					Global._GetToken( p, true, iLength );
					break;
			}
		}
	
		// skipGroupBreak is only changed while it still holds -1.
		if ( _HeaderFirst > 0 && _banboktable==0 && reportInfo.skipGroupBreak == -1 && documentInfo.bCrossTab ) reportInfo.skipGroupBreak = 1;
		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
	
		// A cross-tab needs one bit-1 line that is not the last in each direction. Otherwise it is
		// treated as group-assigned, unless _banboktable is set.
		if ( documentInfo.bCrossTab ) {
			int count = 0;
	
			ver = vheader;
			while ( ver != null ) {
				if ( (ver.F_HBLine & 1) > 0 ) {
					if ( ver.fw != null ) count ++;
					break;
				}
				ver = ver.fw;
			}
			hor = hheader;
			while ( hor != null ) {
				if ( (hor.F_HBLine & 1) > 0 ) {
					if ( hor.fw != null ) count ++;
					break;
				}
				hor = hor.fw;
			}
			if ( count != 2 ) GroupAssign = true;
			if ( _banboktable>0 ) GroupAssign = false;
		}
		
		if ( _UniqID == 0 ) {
			if ( (reportInfo.commonFlag & 0x8000 ) != 0 ) _UniqID = ++documentInfo.tableUniqID;
			else _UniqID = ++documentInfo.TblBodyCountInx;
	
			// The count array grows to the new id plus 20 slack, e.g. id 30 with length 30 gives a
			// new length of 50 with the old entries copied.
			if ( _UniqID >= documentInfo.NumTblBodyCount ) {
				int TmpTblBodyCount[] = new int[_UniqID + 20];
				System.arraycopy( documentInfo.TblBodyCount, 0, TmpTblBodyCount, 0,  documentInfo.NumTblBodyCount );
				documentInfo.NumTblBodyCount = _UniqID + 20;
				documentInfo.TblBodyCount = TmpTblBodyCount;
			}
		}	
			
		if(  bOnlyHeader == true && (this._rObjAttr == 0x07 || _bBatangObj > 0) ){
				GroupAssign = true;
		}
		
		if (!documentInfo.formAttrMap.isEmpty() && (m_pTableId==null || m_pTableId.length()==0)) {
			// Fallback id built from file name, current page and this object's string form, used
			// only when form attributes exist.
			m_pTableId = documentInfo.FileName + documentInfo._CurPage + this;
		}
		
		if (gridId < 0 && _GridTable > 0) {
			gridId = reportInfo.getGridId();
		}
		// Print mode or a non-SSRD run turns the tree grid off. Saved open state is taken only if
		// none is set yet.
		if (reportInfo.isGridPrintMode || !Global.isSSRD) {
			_GridTable = 0;
			if (reportInfo.treeGridInfo != null && reportInfo.treeGridInfo.containsKey(gridId) && openedList == null) {
				openedList = reportInfo.treeGridInfo.get(gridId);
			}
		}
		
		// The template is built last, after gridId and _GridTable are final.
		if (_GridTable > 0) {
			createTreeGridTemplete();
		}
	}
}
