package bench.opencl;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.ImageWriter;
import unnamed.Log;
import unnamed.ImageFormat;

public class OpenClBenchmark
{
	private static ClContext context;
	
	public static void main(String[] args)
	{
		Log.init(strings[63]);
		context=ClContext.create();
		
		if(context.init()==false)
		{
			Log.log.error(strings[24]);
			return;
		}
		
		int timeCount=1;
		String[] timeNames=new String[0];
		String[] timeKernelNames=new String[0];
		Function<String,Long> timeFunction=OpenClBenchmark::unsupported;
		
		String n=strings[33];
		if(n.equals(strings[69]))
		{
			timeCount=1;
			timeNames=new String[]{strings[14],strings[16]};
			timeKernelNames=new String[]{strings[20],strings[70]};
			timeFunction=OpenClBenchmark::timeImageKernel;
		}
		else if(n.equals(strings[43]))
		{
			timeCount=10;
			timeNames=new String[]{strings[31],strings[8],strings[23]};
			timeKernelNames=new String[]{strings[13],strings[38],strings[36]};
			timeFunction=OpenClBenchmark::timeIntKernel;
		}
		else if(n.equals(strings[49]))
		{
			timeCount=5;
			timeNames=new String[]{strings[7]};
			timeKernelNames=new String[]{strings[27]};
			timeFunction=OpenClBenchmark::timeScan;
		}
		else if(n.equals(strings[26]))
		{
			timeCount=1;
			timeNames=new String[]{strings[29],strings[61]};
			timeKernelNames=new String[]{strings[9],strings[58]};
			timeFunction=OpenClBenchmark::timeSum;
		}
		
		long[][] times=new long[timeKernelNames.length][timeCount];
		for(int i=timeKernelNames.length-1;i>=0;i--)
		{
			for(int j=0;j<timeCount;j++)
			{
				times[i][j]=timeFunction.apply(timeKernelNames[i]);
				if(times[i][j]<=0)
				{
					break;
				}
			}
		}
		System.out.println("");
		for(int i=0;i<timeKernelNames.length;i++)
		{
			System.out.print(timeNames[i]);
		}
		System.out.println("");
		for(int i=0;i<timeCount;i++)
		{
			for(int j=0;j<timeKernelNames.length;j++)
			{
				System.out.printf(strings[4],times[j][i]);
			}
			System.out.println("");
		}
		for(int i=0;i<timeKernelNames.length;i++)
		{
			System.out.print(strings[59]);
		}
		
		float[] averages=new float[timeKernelNames.length];
		System.out.println("");
		for(int i=0;i<timeKernelNames.length;i++)
		{
			averages[i]=average(times[i]);
			System.out.printf(strings[64],averages[i]);
		}
		System.out.println("");
		for(int i=0;i<timeKernelNames.length;i++)
		{
			System.out.printf(strings[34],100*averages[i]/averages[0]);
		}
		
		System.out.println("");
		context.shutdown();
		System.out.println(strings[74]);
	}
	
	public static float average(long[] times)
	{
		float sum=0;
		for(int i=0;i<times.length;i++)
		{
			sum+=times[i];
		}
		return sum/times.length;
	}
	
	public static long unsupported(String kernel)
	{
		Log.log.error(strings[15]);
		return 0;
	}
	
	public static long timeIntKernel(String kernel)
	{
		int width=7000;
		int height=2000;
		
		CLProgram program=context.getProgram();
		int gridSize=context.roundUp(32,width*height);
		
		if(program==null)
		{
			context.addSource(strings[55]);
			context.define(strings[17],"");
			program=context.build(strings[46]);
			if(program==null)
			{
				context.shutdown();
				return -2;
			}
		}
		
		ClKernel clKernel=context.getKernel(kernel);
		if(clKernel==null)
		{
			context.shutdown();
			return -3;
		}
		
		int[] a=new int[gridSize];
		for(int i=0;i<height;i++)
		{
			for(int j=0;j<width;j++)
			{
				a[j+i*width]=1;
			}
		}
		
		ClBuffer intA=null;
		ClBuffer intB=null;
		try
		{
			intA=context.createBuffer(gridSize,ClConstants.CL_INT,1,new Mem[]{Mem.READ_WRITE});
			intB=context.createBuffer(gridSize,ClConstants.CL_INT,1,new Mem[]{Mem.WRITE_ONLY});
			
			intA.putInts(a);
			
			clKernel.clearArgs();
			clKernel.putInt(width).putInt(height).putBuffer(intA).putBuffer(intB);
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[78]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			context.release(intA);
			context.release(intB);
			return -1;
		}
		
		context.write(intA,true);
		if(gridSize%context.getMaxWorkGroupSize()!=0)
		{
			Log.log.error(strings[65]);
			context.shutdown();
			return -4;
		}
		
		long start=System.currentTimeMillis();
		try
		{
			int k=0;
			while(k<20)
			{
				clKernel.run(0,gridSize,0);
				k++;
			}
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[68]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -1;
		}
		
		context.finish();
		
		long dt=System.currentTimeMillis()-start;
		
		context.read(intB,true);
		
		System.out.println(new StringBuilder(strings[22]).append(dt).append(strings[66]).toString());
		int[] b=new int[width*height];
		context.releaseAll();
		return dt;
	}
	
	public static long timeImageKernel(String kernel)
	{
		CLProgram program=context.getProgram();
		if(program==null)
		{
			context.define(strings[40],"");
			context.addSource(strings[76]);
			context.addSource(strings[39]);
			context.addSource(strings[10]);
			context.addSource(strings[71]);
			context.addSource(strings[42]);
			program=context.build(strings[69]);
			if(program==null)
			{
				context.shutdown();
				return -2;
			}
		}
		
		ClKernel clKernel=context.getKernel(kernel);
		if(clKernel==null)
		{
			context.shutdown();
			return -3;
		}
		
		BufferedImage bufferedA=ImageWriter.toArgb(ImageWriter.load(strings[6]));
		int width=bufferedA.getWidth();
		int height=bufferedA.getHeight();
		int gridSize=context.getGlobalSize(clKernel,width*height);
		
		int d=2;
		int r=1+d*6;
		float[] k=new float[16];
		k[15]=1;
		k[10]=1;
		k[5]=1;
		k[0]=1;
		
		ClBuffer intB;
		ClBuffer intA;
		ClBuffer kern;
		ClBuffer mat;
		ClBuffer loc;
		try
		{
			intB=context.createFloatBuffer(gridSize,ClConstants.CL_FLOAT,1,Mem.WRITE_ONLY);
			intA=context.createBuffer(gridSize,ClConstants.CL_UCHAR,4,new Mem[]{Mem.READ_ONLY});
			kern=context.createByteBuffer(r,ClConstants.CL_UCHAR,4,Mem.READ_ONLY);
            mat=context.createFloatBuffer(k.length,ClConstants.CL_FLOAT,1,Mem.READ_ONLY);
            loc=context.createRawBuffer(gridSize,7*4,new Mem[]{Mem.READ_WRITE});
            
	        int[] data=((DataBufferInt)bufferedA.getRaster().getDataBuffer()).getData();
	        intA.putInts(data);
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[50]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			context.releaseAll();
			return -4;
		}
		try
		{
			ByteBuffer buffer=(ByteBuffer)kern.getBuffer();
			buffer.rewind();
			buffer.putInt(d);
			buffer.putInt(0xd50);
			buffer.putInt(4);
			buffer.putFloat(2);
			buffer.putFloat(0);
			buffer.putFloat(0);
			buffer.putFloat(1.5f);
			buffer.putInt(0xd50);
			buffer.putInt(4);
			buffer.putFloat(0);
			buffer.putFloat(0);
			buffer.putFloat(0.5f);
			buffer.putFloat(0.4999f);
			buffer.rewind();
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[30]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -1;
		}
		
		try
		{
			mat.putFloats(k);
			clKernel.clearArgs();
			clKernel.putBuffer(intB).putBuffer(intA).putBuffer(kern).putBuffer(loc).putBuffer(mat).putInt(width).putInt(height);
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[25]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -1;
		}
		
		int g=1;
		context.write(intA,false);
		context.write(mat,false);
		context.write(kern,false);
		if(kernel.equals(strings[62]))
		{
			g=2;
		}
		
		long rt=System.currentTimeMillis();
		try
		{
			clKernel.run(0,gridSize,0);
			context.finish();
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[3]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -1;
		}
		long dt=System.currentTimeMillis()-rt;
		System.out.println(strings[11]+dt+strings[66]);
		context.read(intB,true);
		
		BufferedImage i=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
		FloatBuffer l=(FloatBuffer)intB.getBuffer();
		int x,y;
		for(int j=0;j<width*height;j++)
		{
			float b=l.get(j);
			y=j/width;
			x=j%width;
			if(b==0)
			{
				i.setRGB(x,y,Color.BLACK.getRGB());
			}
			else if(b==Float.POSITIVE_INFINITY)
			{
				i.setRGB(x,y,Color.CYAN.getRGB());
			}
			else if(b==Float.NEGATIVE_INFINITY)
			{
				i.setRGB(x,y,Color.RED.getRGB());
			}
			else if(b>0)
			{
				i.setRGB(x,y,Color.GREEN.getRGB());
			}
			else if(b<0)
			{
				i.setRGB(x,y,Color.YELLOW.getRGB());
			}
			else if(Float.isNaN(b))
			{
				i.setRGB(x,y,Color.GRAY.getRGB());
			}
			else
			{
				i.setRGB(x,y,Color.WHITE.getRGB());
			}
		}
		
		context.release(intB);
		context.release(intA);
		context.release(kern);
		context.release(mat);
		context.release(loc);
		
		ImageWriter.save(i,strings[28]+strings[44]+g+ImageFormat.PNG.getExtension(),ImageFormat.PNG);
		return dt;
	}
	
	public static long timeScan(String kernel)
	{
		int size=16777216;
		
		CLProgram program=context.getProgram();
		if(program==null)
		{
			context.clearSources();
			context.addHeader(strings[19]);
			context.addSource(strings[77]);
			context.define(strings[57],"");
			program=context.build(strings[12]);
			if(program==null)
			{
				Log.log.error(strings[18]);
				return -1;
			}
		}
		
		ClKernel clKernelUp=context.getKernel(strings[72]);
		ClKernel clKernelDown=context.getKernel(strings[5]);
		context.getKernel(strings[56]);
		int workSize=context.getGlobalSize(clKernelUp,size);
		
		long start=System.currentTimeMillis();
		int levelCount=4;
		ClBuffer a;
		ClBuffer b;
		try
		{
			a=context.createBuffer(workSize,ClConstants.CL_INT,1,new Mem[]{Mem.READ_WRITE});
			b=context.createBuffer(workSize,ClConstants.CL_INT,1,new Mem[]{Mem.READ_WRITE});
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[54]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			context.releaseAll();
			return -4;
		}
		
		for(int i=0;i<levelCount;i++)
		{
			System.out.printf(strings[52],i);
			
			IntBuffer buffer=(IntBuffer)a.getBuffer();
			buffer.rewind();
			for(int j=0;j<workSize;j++)
			{
				buffer.put(j,0);
			}
			
			try
			{
				clKernelUp.clearArgs();
				clKernelUp.setInt(0,1);
				clKernelUp.setBuffer(1,a);
				
				clKernelDown.clearArgs();
				clKernelDown.setInt(0,2);
				clKernelDown.setBuffer(1,a);
			}
			catch(Exception e)
			{
				Log.log.error(new StringBuilder(strings[2]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
				return -3;
			}
			
			context.write(a,false);
			if(workSize%context.getMaxWorkGroupSize()!=0)
			{
				Log.log.error(strings[21]);
				context.shutdown();
				return -4;
			}
			
			try
			{
				clKernelUp.run(0,workSize,0);
				clKernelDown.run(0,workSize,0);
				
				clKernelUp.clearArgs();
				clKernelUp.setInt(0,1);
				clKernelUp.setBuffer(1,b);
				clKernelUp.run(0,workSize,0);
				
				context.read(a,true);
			}
			catch(Exception e)
			{
				Log.log.error(new StringBuilder(strings[53]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
				return -3;
			}
		}
		
		context.release(b);
		context.release(a);
		context.releaseAll();
		
		return System.currentTimeMillis()-start;
	}
	
	public static long timeSum(String kernel)
	{
		int boardWidth=2048;
		int wordSize=4;
		
		CLProgram program=context.getProgram();
		if(program==null)
		{
			context.clearSources();
			context.addHeader(strings[35]);
			context.addSource(strings[47]);
			context.define(strings[45],"");
			program=context.build(strings[41]);
			if(program==null)
			{
				Log.log.error(strings[0]);
				return -2;
			}
		}
		
		ClKernel clKernelA=context.getKernel(strings[75]);
		ClKernel clKernelB=context.getKernel(strings[67]);
		int workSize=context.getGlobalSize(clKernelA,boardWidth);
		int maxWorkSize=context.getMaxWorkGroupSize()/wordSize;
		int groupCount=workSize/maxWorkSize;
		CLCommandQueue queue=context.getQueue();
		
		ClBuffer a;
		ClBuffer b;
		try
		{
			a=context.createBuffer(workSize,ClConstants.CL_INT,1,new Mem[]{Mem.READ_WRITE});
			b=context.createBuffer(groupCount,ClConstants.CL_INT,1,new Mem[]{Mem.WRITE_ONLY});
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[37]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			context.releaseAll();
			return -4;
		}
		
		try
		{
			clKernelA.clearArgs();
			clKernelA.putInt(1).putBuffer(a);
			
			clKernelB.clearArgs();
			clKernelB.putBuffer(a).putBuffer(b).putLocal(maxWorkSize);
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[1]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -3;
		}
		
		long rt=System.currentTimeMillis();
		try
		{
			context.write(a,true);
			clKernelA.run(0,workSize,maxWorkSize);
			clKernelB.run(0,workSize,maxWorkSize);
		}
		catch(Exception e)
		{
			Log.log.error(new StringBuilder(strings[73]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -4;
		}
		queue.finish();
		long dt=System.currentTimeMillis()-rt;
		context.read(b,true);
		
		int sum=0;
		IntBuffer c=(IntBuffer)b.getBuffer();
		c.rewind();
		for(int i=0;i<groupCount;i++)
		{
			int d=c.get(i);
			System.out.printf(strings[51],d);
			sum+=d;
		}
		System.out.printf(strings[48],sum);
		
		context.releaseAll();
		System.out.println(new StringBuilder(strings[32]).append(dt).append(strings[60]).toString());
		return dt;
	}
	
	public static byte[] floatToBytes(float value)
	{
		int intBits=Float.floatToIntBits(value);
		return new byte[]
		{(byte)(intBits>>24),(byte)(intBits>>16),(byte)(intBits>>8),(byte)(intBits)};
	}
	
	private static final String[] strings;
	static
	{
		// decodes the string table; each chunk after the first is preceded by its length
		int[] masks={47,98,47,17,120,64,64};
		String[] decoded=new String[79];
		int count=0;
		String data="0A\u0001z@~fDY\u00165Tyj\t\t\u00003W+e\u000b]D8Fbg\u0000\u001d7\\\tzXny\nL\u0008zRyl\u0011D\u00014Gx+\u0002H\r6Vo1D\u001e7J\u00054\u0013`n\u0016G\u00016\u0013jy\u0003\\\t?]\u007fxDO\u00053_no^\t\u0019-D\u0005=V+`\u0001[\n?_+y\u0011GD<Rbg\u0001M^z\u0004A\u0018P>\t\u0017J\u00054lod\u0013G\u000f\u0006L\n9[$b\nY\u0011.\u001d{e\u0003\u000eD\tDz\u0013++D\tD)Pje\u000eD\tDz\u0013+b\n]D9\\{r\u0004\u0002@\u00086\u0016\u000bY\u00014Pg$\rD\u0005=VT`\u0001[\n?_%h\u0008\u0013-D\u0005=V+`\u0001[\n?_+\u007f\rD\u0001`\u0013\u0004\u0017J\u00054\u0008\rG\u0010\u0005Ubg\u0008\u000eD\tDzZfj\u0003LD7Vje\u0017&L\n9[fj\u0016BD4\\\u007f+\u0017\\\u0014*\\y\u007f\u0001M\u000eD\t\r7RlnDD\u0001>Zje\u000b-g0\u0005xNY*l(\t\u001e0A\u0001z@hj\n\t\u0014(\\ly\u0005DD>Zo+\nF\u0010zQ~b\u0008M\r\u000bY\u00014Pg$\u0017J\u00054\u001dc\n\rD\u0005=VTf\u0001H\n60A\u0001z@hj\n\t\u00173In+\rZD4\\\u007f+\u0005\t\t/_\u007fb\u0014E\u0001z\\m+\u0010A\u0001zDdy\u000f\t\u0003(\\~{DZ\r V\u0011-G\u0010zXny\nL\u0008zGbf\u0001\u0013D\u000eD\tDz\u0013be\u0010\t\u00172Zm\u007f**FD\u0015Cne'eD>V}b\u0007L^zGcnDK\u00014Pcf\u0005[\u000fzPje\nF\u0010zA~e\u001f-D\u0005=V+`\u0001[\n?_+j\u0016N\u00117Ve\u007f\u0017\t\u0002;Zgn\u0000\u0013D\u0003\u0017\\\t\u0004\u0017J\u00054\u0007\u000bY\u00014Pg&\u000eD\tDz\u0013++D\tD<Zgg -D\u0005=V+`\u0001[\n?_+{\u0005[\u00057V\u007fn\u0016ZD<Rbg\u0001M^z\u000eD\tDz\u0013+b\n]D<Zgg\n7\\\tzGbf\u0001\u0013D\u0003\u0017\\\t\u0008A\u0018Wt\u0002m.A\u000c\u000bY\u00014Pg$\u0017\\\tt[\t\rG\u0010\u0005@cb\u0002]\u00147\\\tzQ~m\u0002L\u0016)\u0013mj\rE\u0001>\t+\u0008\rG\u0010\u0005Pd{\u001d\u0016\u000bY\u00014Pg$\rD\u0005=VTx\u0005D\u00146V%h\u0008\r-d%\u001dvT@!{*\u001f\u007fX\u0003\u0017\\\t\u0016\u000bY\u00014Pg$\rD\u0005=VTm\rE\u0010?A%h\u0008\u0003\rG\u0010\u0006\rD\u0005=V&\t(f'\u001b\u007fTX1d\u0003\rG\u0010\r\u000bY\u00014Pg$\u0017\\\ttPg\u000b0F\u0010;_1+AMA4\u0004\u0017J\u00054\u0016-D\u0005=V+i\u0011O\u0002?Ax+\u0002H\r6Vo1D\u00143F\u00161\u0013ly\u000b\\\u0014z@~f^\tA>\u0016e\u000f7J\u00054\u0013gn\u0012L\u0008z\u0016o.\n\u00187J\u00054\u0013`n\u0016G\u00016\u0013y~\n\t\u0002;Zgn\u0000\u0013D\u00157J\u00054\u0013i~\u0002O\u0001(@+m\u0005@\u0008?W1+\r\u000bY\u00014Pg$\rG\u0010tPg\u0008\u0017J\u00054lx~\t\u000c7j%\u0014l@N6g!\u0016`\u0003\u0017\\\t\u000eI\u0004Iw\u001e&&I\u0004Iw\u001e&&\u0003DD\u0017\u000eD\tDz\u0013++D\tDz@~f\u000c\rD\u0005=VTf\u0001M\r;]\u0010\u000bY\u00014Pg&\u0006L\n9[fj\u0016B\u0006A\u0018Pt\u0002m60A\u0001zTyb\u0000\t\u00173In+\rZD4\\\u007f+\u0005\t\t/_\u007fb\u0014E\u0001z\\m+\u0010A\u0001zDdy\u000f\t\u0003(\\~{DZ\r V\u0003DD\u0017\u0003\u0017\\\t\u0017-G\u0010zXny\nL\u0008zA~eDO\u00053_no^\t\u0005\rD\u0005=V\u000c\rD\u0005=VTf\u0001M\r;]\u0014\u000bY\u00014Pg$\rD\u0005=VTf\u0001H\ntPg\u0007\u0017J\u00054l~{\u00177\\\tzXny\nL\u0008zA~eDO\u00053_no^\t";
		int length=data.length();
		char chunkLength=29;
		int position=-1;
		int key=75;
		boolean lastPart=false;
		while(true)
		{
			position++;
			char[] chars=data.substring(position,position+chunkLength).toCharArray();
			int j=0;
			do
			{
				chars[j]=(char)(chars[j]^(key^masks[j%7]));
				j++;
			}
			while(j<chars.length);
			decoded[count++]=new String(chars).intern();
			position+=chunkLength;
			if(position<length)
			{
				chunkLength=data.charAt(position);
				continue;
			}
			if(lastPart)
			{
				break;
			}
			data="+A\u0017gMy{\tX\u001c3K\u0004\u001f]\u0015+\u0015\u0016D\u001c)Mz9\u0010Y\u0018 KIb\u0000D\u001c4\u0000uz\u000e\u0016D\u001c)Mz9\nW\u0018)\u0000uz\u00140Z\rgLcp\u001fQ\u000b4\u000epw\u0010X\u001c#\u00146";
			length=data.length();
			chunkLength=12;
			position=-1;
			key=86;
			lastPart=true;
		}
		strings=decoded;
	}
	
}
