/*
 * Accumulates a running count, sum, minimum and maximum over the doubles passed to AggregateValue.
 */
package m2soft.javard.object;

import java.math.BigDecimal;

public class AFValue implements Cloneable {

	int _Count;
	int _Rank = 0;
	double _Sum;
	double _Max;
	double _Min;
	
	@Override
	public AFValue clone() throws CloneNotSupportedException {
		AFValue clone = (AFValue) super.clone();
		return clone;
	}


	public AFValue()
	{
		_Count = 0;
		_Min = 0;
		_Max = 0;
		_Sum = 0;
	}

	BigDecimal _decNumSum,_decNumMax,_decNumMin;
	
	public void AggregateValue(double Value)
	{
		_Sum += Value;

		// The first value sets both extremes so that the starting zeros can never win: values -3
		// and then -1 give a max of -1, not 0.
		if (_Count == 0)
		{
			_Min = Value;
			_Max = Value;
		}
		else
		{
			if (_Max < Value)
			{
				_Max = Value;
			}
			if (_Min > Value)
			{
				_Min = Value;
			}
		}
		_Count++;
	}
}
